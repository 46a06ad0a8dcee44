/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded splash ad. Its view
 * plays the splash once it is on screen: shown, clicked, skipped, ended.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends LoadedAd {

    KsSplashScreenAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return newView(context, () -> {
            shown = true;
            listener.onAdShowStart();
            listener.onAdClicked();
            listener.onSkippedAd();
            listener.onAdShowEnd();
        }, null);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
