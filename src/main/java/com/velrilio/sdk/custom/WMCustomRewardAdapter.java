/*
 * Base of a network's rewarded video adapter: the core shows the loaded ad through showAd, and the
 * adapter reports the video's show, click, reward, end and close.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Each callVideoAd* method hands one playback event to the core through callCore, under the
 * method's own name and with its arguments passed on unchanged. A subclass therefore implements
 * only showAd and calls these methods as the network reports what happened. getRewardExtraOption
 * returns null unless a subclass overrides it.
 */
public abstract class WMCustomRewardAdapter extends WMCustomBaseAdapter {

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    /**
     * The null default lets a subclass with no extra reward options leave this method alone.
     */
    public Map<String, Object> getRewardExtraOption() {
        return null;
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

    /**
     * verified goes to the core exactly as given; this class neither checks it nor keeps it.
     */
    public void callVideoAdReward(boolean verified) {
        callCore("callVideoAdReward", verified);
    }

    /**
     * The data map is forwarded as it is, so the core sees whatever the network supplied.
     */
    public void callVideoAdRewardWithData(boolean verified, Map<String, Object> data) {
        callCore("callVideoAdRewardWithData", verified, data);
    }

    public void callVideoAdDownload() {
        callCore("callVideoAdDownload");
    }

    public void callVideoAdClosed() {
        callCore("callVideoAdClosed");
    }

    public static String g(WMCustomRewardAdapter adapter, BidPrice bidPrice) {
        return "reward callLoadBiddingSuccess: " + adapter + " " + bidPrice;
    }
}
