/*
 * Base of a network's banner adapter: the core puts the loaded banner's view in the app's layout,
 * and the adapter reports the banner's show, click and close.
 */
package com.velrilio.sdk.custom;

import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

public abstract class WMCustomBannerAdapter extends WMCustomBaseAdapter {

    public abstract View getBannerView();

    public void callBannerAdShow() {
        callCore("callBannerAdShow");
    }

    public void callBannerAdShowError(WMAdapterError error) {
        callCore("callBannerAdShowError", error);
    }

    public void callBannerAdClick() {
        callCore("callBannerAdClick");
    }

    public void callBannerAdClosed() {
        callCore("callBannerAdClosed");
    }

    public static String a(WMCustomBannerAdapter adapter, BidPrice bidPrice) {
        return "banner callLoadBiddingSuccess: " + adapter + " " + bidPrice;
    }
}
