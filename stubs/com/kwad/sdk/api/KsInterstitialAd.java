/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded interstitial. A
 * show plays it at once: shown, video start and end, page dismissed, closed; without a live
 * activity it ends in a play error. An ad plays once.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends LoadedAd {
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        int error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != 0) {
            l.onVideoPlayError(KsRewardVideoAd.ERROR_PLAY, error);
            return;
        }
        l.onAdShow();
        l.onVideoPlayStart();
        l.onVideoPlayEnd();
        l.onPageDismiss();
        l.onAdClosed();
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdClosed();

        void onAdShow();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
