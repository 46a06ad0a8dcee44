/*
 * Stand-in for the BeiZi SDK's rewarded video (com.beizi.fusion). loadAd serves the request (see
 * AdRequest) and tells loaded, then cached. showAd plays the video over the activity's content:
 * shown, the click, complete, the reward (logged with the user id and extra the host set) and the
 * close; an ad that is not loaded, or already shown, gives a play error instead.
 */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class RewardedVideoAd extends AdRequest {
    final RewardedVideoAdListener listener;
    final int adVersion;
    String userId;
    String extra;

    public RewardedVideoAd(Context context, String placementId, RewardedVideoAdListener listener, long timeout, int adVersion) {
        super(context, placementId);
        this.listener = listener;
        this.adVersion = adVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void loadAd() {
        request();
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            MAIN.post(listener::onRewardedVideoPlayError);
            return;
        }
        TextView view = adView("rewarded video (template " + adVersion + ")");
        view.setOnClickListener(v -> listener.onRewardedVideoClick());
        play(activity.findViewById(android.R.id.content), view, listener::onRewardedVideoAdShown,
                listener::onRewardedVideoComplete, () -> {
                    Log.i(TAG, "reward " + placementId + " user " + userId + " extra " + extra);
                    listener.onRewarded();
                }, listener::onRewardedVideoAdClosed);
    }

    @Override
    void filled() {
        listener.onRewardedVideoAdLoaded();
        listener.onRewardedVideoCacheSuccess();
    }

    @Override
    void failed(int code) {
        listener.onRewardedVideoAdFailedToLoad(code);
    }
}
