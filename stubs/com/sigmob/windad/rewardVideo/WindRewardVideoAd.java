/*
 * Stand-in for the Sigmob SDK's rewarded video. A load reports the preload (the price is then
 * readable through getEcpm) and then the load, or the load error; a show plays start, click, end,
 * the reward (carrying the show's options and the placement) and close, or the play error when no
 * ad is ready.
 */
package com.sigmob.windad.rewardVideo;

import com.sigmob.sdk.base.n_2;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd extends n_2 {

    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        if (listener != null) {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onRewardAdLoadError(error, placementId);
        }
    }

    public void show(HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        if (listener == null) {
            return;
        }
        if (!takeForShow()) {
            listener.onRewardAdPlayError(new WindAdError(WindAdError.ERROR_NOT_READY, "ad not ready"), placementId);
            return;
        }
        HashMap<String, String> rewardOptions = options == null ? new HashMap<String, String>() : new HashMap<>(options);
        rewardOptions.put("placementId", placementId);
        listener.onRewardAdPlayStart(placementId);
        listener.onRewardAdClicked(placementId);
        listener.onRewardAdPlayEnd(placementId);
        listener.onRewardAdRewarded(new WindRewardInfo(true, rewardOptions), placementId);
        listener.onRewardAdClosed(placementId);
    }
}
