/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded full-screen video.
 * A show plays it at once: start, end, page dismissed; without a live activity it ends in a play
 * error. An ad plays once.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends LoadedAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public boolean isAdEnable() {
        return usable();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        int error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != 0) {
            l.onVideoPlayError(KsRewardVideoAd.ERROR_PLAY, error);
            return;
        }
        l.onVideoPlayStart();
        l.onVideoPlayEnd();
        l.onPageDismiss();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
