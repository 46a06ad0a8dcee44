/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded express feed ad,
 * which the SDK draws. Its view is made once; render answers with it (or fails without one); on
 * screen the view shows the ad, and a click on it is the ad's click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd extends LoadedAd {
    static final int ERROR_RENDER = 40006;
    private AdInteractionListener listener;
    private View feedView;
    KsAdVideoPlayConfig videoPlayConfig;

    KsFeedAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public int getInteractionType() {
        return 2;
    }

    public int getMaterialType() {
        return 2;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = newView(context, () -> {
                shown = true;
                if (listener != null) {
                    listener.onAdShow();
                }
            }, v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return feedView;
    }

    public void render(AdRenderListener renderListener) {
        if (feedView == null) {
            renderListener.onAdRenderFailed(ERROR_RENDER, "no feed view: the ad was loaded without a context");
        } else {
            renderListener.onAdRenderSuccess(feedView);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }
}
