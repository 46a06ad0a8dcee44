/*
 * Stand-in for the BeiZi SDK's interstitial ad listener (com.beizi.fusion).
 */
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
