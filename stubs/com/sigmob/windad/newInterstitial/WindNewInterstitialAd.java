/*
 * Stand-in for the Sigmob SDK's interstitial ad. A load reports the preload (the price is then
 * readable through getEcpm) and then the load, or the load error; a show plays show, click and
 * close, or the show error when no ad is ready.
 */
package com.sigmob.windad.newInterstitial;

import com.sigmob.sdk.base.n_2;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindNewInterstitialAd extends n_2 {

    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onInterstitialAdLoadError(error, placementId);
        }
    }

    public void show(HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        if (!takeForShow()) {
            if (listener != null) {
                listener.onInterstitialAdShowError(new WindAdError(WindAdError.ERROR_NOT_READY, "ad not ready"), placementId);
            }
            return;
        }
        if (listener != null) {
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClicked(placementId);
            listener.onInterstitialAdClosed(placementId);
        }
    }
}
