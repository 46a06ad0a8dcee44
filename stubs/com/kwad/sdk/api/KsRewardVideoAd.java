/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded rewarded video. A
 * show plays it at once: start, the reward (with the request's reward callback data and request
 * id), end, page dismissed; without a live activity it ends in a play error. An ad plays once.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd extends LoadedAd {
    static final int ERROR_PLAY = 40005;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public boolean isAdEnable() {
        return usable();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        int error = startShow(activity);
        if (l == null) {
            return;
        }
        if (error != 0) {
            l.onVideoPlayError(ERROR_PLAY, error);
            return;
        }
        l.onVideoPlayStart();
        Map<String, Object> reward = new HashMap<>(scene.rewardCallbackExtraData);
        reward.put("llsid", llsid);
        l.onRewardVerify(reward);
        l.onVideoPlayEnd();
        l.onPageDismiss();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
