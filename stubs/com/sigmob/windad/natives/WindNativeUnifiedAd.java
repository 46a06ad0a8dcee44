/*
 * Stand-in for the Sigmob SDK's self-render native loader: a load gives the requested number of
 * ads (one for a server bid, loaded through the base's loadAd(String)), each at the load's price,
 * or the load error.
 */
package com.sigmob.windad.natives;

import com.sigmob.sdk.base.n_2;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd extends n_2 {

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private WindNativeAdLoadListener listener;
    private int count = 1;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        super(request);
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(int count) {
        this.count = Math.max(count, 1);
        load(null);
    }

    @Override
    protected void onLoaded(String placementId) {
        List<WindNativeAdData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new WindNativeAdData(placementId, i, getEcpm()));
        }
        if (listener != null) {
            listener.onAdLoad(ads, placementId);
        }
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onAdError(error, placementId);
        }
    }
}
