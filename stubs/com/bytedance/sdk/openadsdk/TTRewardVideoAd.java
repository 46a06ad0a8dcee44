/*
 * Stand-in for the Pangle ad SDK's rewarded video ad, valid for an hour after loading. Showing it
 * puts the player over the activity, reports the show, plays the video to its end and grants the
 * reward (onRewardArrived with the reward's data: no error, server-side verification when the
 * request carried media extra data or mediation extra objects for it, each text extra object under
 * its name, and the request id as transaction id). A click on the player is the ad's click, its
 * close control closes the ad. Without a live activity the video fails to play.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public class TTRewardVideoAd extends StandInAd {
    static final long VALIDITY_MS = 60 * 60 * 1000L;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final MediationBaseManager manager = manager();
    private final long expiration = SystemClock.elapsedRealtime() + VALIDITY_MS;
    private RewardAdInteractionListener listener;
    private RewardAdInteractionListener playAgainListener;

    TTRewardVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The listener of a second viewing that the user may choose after the first one. */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        this.playAgainListener = listener;
    }

    public long getExpirationTimestamp() {
        return expiration;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shown = listener;
        if (shown == null) {
            return;
        }
        if (!play(activity, () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        })) {
            shown.onVideoError();
            return;
        }
        shown.onAdShow();
        shown.onVideoComplete();
        Bundle reward = new Bundle();
        Map<String, Object> extras = AdServer.extras(slot);
        reward.putBoolean("reward_extra_key_is_server_verify", slot.mediaExtra != null || !extras.isEmpty());
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            if (extra.getValue() instanceof String) {
                reward.putString(extra.getKey(), (String) extra.getValue());
            }
        }
        reward.putInt("reward_extra_key_error_code", 0);
        reward.putString("reward_extra_key_error_msg", "");
        reward.putString("transId", requestId);
        shown.onRewardArrived(true, 0, reward);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
