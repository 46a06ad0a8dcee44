/*
 * Base of every network's ad adapter. Before a load the core hands the adapter the ad slot, the
 * load settings of this ad source and its listener (setLoadInfo); the getters below read them:
 * "biddingType" (0 server bidding with the bid response "hbResponseStr", 1 client bidding, -1
 * waterfall), "loadTimeout" and "bidTimeout" in ms, "fillType" (1 load success on the ad's
 * arrival, 0 once its video is cached), and the user id and ad count of the slot. The call...
 * methods report the adapter's outcome to the core through the listener.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;
import com.velrilio.sdk.core.api.ad.base.IAdSlot;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public abstract class WMCustomBaseAdapter {

    public static final int DEFAULT_TIMEOUT = 5000;

    private IAdSlot adSlot;
    private Map<String, Object> loadInfo = Collections.emptyMap();
    private IWMCustomAdapterListener adapterListener;

    public void setLoadInfo(IAdSlot adSlot, Map<String, Object> loadInfo, IWMCustomAdapterListener listener) {
        this.adSlot = adSlot;
        this.loadInfo = loadInfo == null ? Collections.<String, Object>emptyMap() : loadInfo;
        this.adapterListener = listener;
    }

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void notifyBiddingResult(WMBidResult bidResult);

    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return null;
    }

    public void destroyAd() {
    }

    public Map<String, Object> getMediaExtraOption() {
        return Collections.emptyMap();
    }

    public Object getChannelObject() {
        return null;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public int getBiddingType() {
        return loadInt("biddingType", -1);
    }

    public String getHbResponseStr() {
        Object value = loadInfo.get("hbResponseStr");
        return value == null ? null : value.toString();
    }

    public int getLoadTimeout() {
        return loadInt("loadTimeout", DEFAULT_TIMEOUT);
    }

    public int getBidTimeout() {
        return loadInt("bidTimeout", DEFAULT_TIMEOUT);
    }

    public int getFillType() {
        return loadInt("fillType", 0);
    }

    public String getUserId() {
        return adSlot == null ? null : adSlot.getUser_id();
    }

    public int getAdCount() {
        return adSlot == null ? 1 : adSlot.getAdCount();
    }

    public void callLoadSuccess() {
        callCore("callLoadSuccess");
    }

    public void callLoadFail(WMAdapterError error) {
        callCore("callLoadFail", error);
    }

    public void callLoadBiddingSuccess(BidPrice bidPrice) {
        callCore("callLoadBiddingSuccess", bidPrice);
    }

    /**
     * A load setting as an int, or the default when the core gave none.
     */
    protected final int loadInt(String key, int defaultValue) {
        Object value = loadInfo.get(key);
        return value == null ? defaultValue : NumberUtils.parseInt(value);
    }

    /**
     * Logs the call and hands it to the core; before setLoadInfo there is no one to tell.
     */
    protected final void callCore(String event, Object... args) {
        LogFactory.getLogger().d("WMCustomAdapter", () -> getClass().getName() + " " + event + " " + Arrays.toString(args));
        if (adapterListener != null) {
            adapterListener.onAdapterEvent(this, event, args);
        }
    }
}
