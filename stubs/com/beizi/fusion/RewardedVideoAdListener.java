/*
 * Stand-in for the BeiZi SDK's rewarded video listener (com.beizi.fusion).
 */
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdShown();

    void onRewarded();

    void onRewardedVideoComplete();

    void onRewardedVideoPlayError();

    void onRewardedVideoAdClosed();

    void onRewardedVideoClick();
}
