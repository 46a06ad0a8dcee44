/*
 * Base of a network's splash adapter: the core shows the loaded ad in a container through showAd,
 * and the adapter reports the ad's show, click, skip and close.
 */
package com.velrilio.sdk.custom;

import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomBaseAdapter {

    public abstract void showAd(ViewGroup container, Map<String, Object> serverExtra);

    public void callSplashAdShow() {
        callCore("callSplashAdShow");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        callCore("callSplashAdShowError", error);
    }

    public void callSplashAdClick() {
        callCore("callSplashAdClick");
    }

    public void callSplashAdSkipped() {
        callCore("callSplashAdSkipped");
    }

    public void callSplashAdClosed() {
        callCore("callSplashAdClosed");
    }

    public static String a(WMCustomSplashAdapter adapter, BidPrice bidPrice) {
        return "splash callLoadBiddingSuccess: " + adapter + " " + bidPrice;
    }
}
