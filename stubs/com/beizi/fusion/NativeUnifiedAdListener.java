/*
 * Stand-in for the BeiZi SDK's self-render native ad listener (com.beizi.fusion).
 */
package com.beizi.fusion;

public interface NativeUnifiedAdListener {
    void onAdLoaded(NativeUnifiedAdResponse response);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();
}
