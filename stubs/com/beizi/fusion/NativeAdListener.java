/*
 * Stand-in for the BeiZi SDK's express (template) native ad listener (com.beizi.fusion).
 */
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();
}
