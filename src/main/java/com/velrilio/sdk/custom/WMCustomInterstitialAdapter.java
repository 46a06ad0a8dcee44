/*
 * Base of a network's interstitial adapter: the core shows the loaded ad through showAd, and the
 * adapter reports the ad's show, click, end and close. getInterstitialAdType tells which kind the
 * ad source is ("interstitialAdType" of the load settings: 1 full-screen video, 0 or 2
 * interstitial, -1 when unset).
 */
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomBaseAdapter {

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public int getInterstitialAdType() {
        return loadInt("interstitialAdType", -1);
    }

    public void callVideoAdShow() {
        callCore("callVideoAdShow");
    }

    public void callVideoAdClick() {
        callCore("callVideoAdClick");
    }

    public void callVideoAdPlayComplete() {
        callCore("callVideoAdPlayComplete");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        callCore("callVideoAdPlayError", error);
    }

    public void callVideoAdSkipped() {
        callCore("callVideoAdSkipped");
    }

    public void callVideoAdDownload() {
        callCore("callVideoAdDownload");
    }

    public void callVideoAdClosed() {
        callCore("callVideoAdClosed");
    }

    public String a(BidPrice bidPrice) {
        return "interstitial callLoadBiddingSuccess: " + this + " " + bidPrice;
    }
}
