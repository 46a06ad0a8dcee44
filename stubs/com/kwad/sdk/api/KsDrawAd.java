/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded draw (full-screen
 * vertical video) ad. Its view is made once; on screen it shows the ad and plays its video, and a
 * click on it is the ad's click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends LoadedAd {
    private AdInteractionListener listener;
    private View drawView;
    boolean videoSoundEnable;

    KsDrawAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public int getInteractionType() {
        return 2;
    }

    public int getMaterialType() {
        return 1;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = newView(context, () -> {
                shown = true;
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                    listener.onVideoPlayEnd();
                }
            }, v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return drawView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
