/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded banner ad. Its view
 * plays the banner once it is on screen: shown, clicked, closed.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsBannerAd extends LoadedAd {

    KsBannerAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public View getView(Context context, final BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
        return newView(context, () -> {
            shown = true;
            listener.onAdShow();
            listener.onAdClicked();
            listener.onAdClose();
        }, null);
    }

    public interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdShowError(int code, String msg);

        void onAdClose();
    }
}
