/*
 * Stand-in for the BeiZi SDK's splash ad listener (com.beizi.fusion).
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);
}
