/*
 * Stand-in for the Pangle ad SDK's full-screen video ad. Showing it puts the player over the
 * activity, reports the show and plays the video to its end; a click on the player is the ad's
 * click (and starts the download of an app-download ad), and its close control closes the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd extends StandInAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationBaseManager manager = manager();
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener shown = listener;
        if (shown == null || !play(activity, () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        })) {
            AdServer.log(requestId + " not shown: no listener or no live activity");
            return;
        }
        shown.onAdShow();
        shown.onVideoComplete();
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
