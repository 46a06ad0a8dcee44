/*
 * Base of a network's native ad adapter: a load ends with the list of loaded ads, each a
 * WMCustomNativeAdData, which the core then renders or binds. The load settings say which kind the
 * ad source is: "nativeAdType" 0 express (rendered by the network), 1 self-render; "nativeSubType"
 * 1 feed, 2 draw.
 */
package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.List;

public abstract class WMCustomNativeAdapter extends WMCustomBaseAdapter {

    public abstract boolean isExpressRender();

    public int getNativeAdType() {
        return loadInt("nativeAdType", 0);
    }

    public int getNativeSubType() {
        return loadInt("nativeSubType", 1);
    }

    /**
     * Takes the list of any network's native ad type.
     */
    public void callLoadSuccess(List<?> adList) {
        callCore("callLoadSuccess", adList);
    }

    public String a(List<?> adList) {
        return "native callLoadSuccess: " + (adList == null ? 0 : adList.size()) + " ads";
    }

    public static String a(WMCustomNativeAdapter adapter, BidPrice bidPrice) {
        return "native callLoadBiddingSuccess: " + adapter + " " + bidPrice;
    }

    public static String b(WMCustomNativeAdapter adapter, WMAdapterError error) {
        return "native callLoadFail: " + adapter + " " + error;
    }
}
