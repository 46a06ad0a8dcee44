/*
 * Adapts a native ad load request from the mediation layer to the ad network SDK. loadAd
 * normalizes the placement id and picks a loader from the native ad type and subtype. It then
 * builds a KsScene with bidding and sensor settings and hands it to that loader. The loader
 * reports back through this class as NativeAdLoadListener, and those callbacks are forwarded as
 * load success or failure. The chosen loader, kept in adDelegate, is the shared state that
 * readiness, bid result notification, request id lookup and destroy all consult, so until loadAd
 * has run these return only defaults or do nothing.
 */
package com.velrilio.kuaishou;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.FailToLoadLogMessage;
import calretra.bridge.AnalyticsEventWrapper;
import calretra.bridge.SensorStatusLog;

import calretra.bridge.NativeLoadLogMessage;

import adapter.kuaishou.KsDrawAdHolder;
import adapter.kuaishou.KsExpressFeedLoader;
import adapter.kuaishou.NativeAdHolder;
import adapter.kuaishou.NativeAdLoadListener;
import adapter.kuaishou.KsNativeAdLoader;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoadListener {
    /**
     * Null until loadAd picks a loader, and reset to null by destroyAd.
     */
    public NativeAdHolder adDelegate;
    public String placementId;

    @Override
    public void loadAd(final Context context, final Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            placementId = (String) serverExtra.get("placementId");

            // A single trailing "L" or "l" is dropped so the id can be parsed as a long below; for
            // example "12345L" becomes "12345", while "12LL" only becomes "12L".
            if (placementId != null && (placementId.endsWith("L") || placementId.endsWith("l"))) {
                placementId = placementId.substring(0, placementId.length() - 1);
            }

            int subType = getNativeSubType();
            int type = getNativeAdType();
            LogFactory.getLogger().i("kuaishou.NativeAdAdapter", new AnalyticsEventWrapper(subType, type, 5, this));

            // The check runs after trimming, so an id that was just "L" ends up empty and is
            // rejected here with internal code 141.
            if (TextUtils.isEmpty(placementId)) {
                //缺少代码位
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            // Only three combinations get a loader: type 0 with subtype 1, type 0 with subtype 2,
            // and type 1 with any subtype; every other pair leaves adDelegate null and fails below
            // with internal code 144.
            if (type == 0) {
                if (subType == 1) {
                    adDelegate = new KsExpressFeedLoader(this, this);
                } else if (subType == 2) {
                    adDelegate = new KsDrawAdHolder(this, this);
                }
            } else if (type == 1) {
                adDelegate = new KsNativeAdLoader(this, this);
            }

            if (adDelegate == null) {
                //广告位子类型不支持
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(144);
                tbError.setMessage(tbError.getMessage() + ": 下发广告位子类型不支持");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementId));
            // With bidding type 0 the request asks for exactly one ad and carries the response
            // string from getHbResponseStr; any other bidding type takes the ad count from
            // getAdCount and sends no response string.
            if (getBiddingType() == 0) {
                builder.adNum(1);
                builder.setBidResponseV2(getHbResponseStr());
            } else {
                builder.adNum(getAdCount());
            }
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            // Sensor settings are applied only when a custom controller is configured; without one
            // the builder keeps its own defaults for sensor type and native extra data.
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {

                WMCustomController wmCustomController = wmAdConfig.getCustomController();
                boolean canUseSensor = wmCustomController.isCanUseSensor();
                LogFactory.getDebugger().d("kuaishou.NativeAdAdapter", new SensorStatusLog(wmCustomController, 8));
                if (!canUseSensor) {
                    builder.setSensorType(-1); // -1 禁用陀螺仪
                }

                // Shake is enabled exactly when sensor use is allowed, matching the sensor type
                // chosen above.
                NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
                nativeAdExtraData.setEnableShake(canUseSensor);
                builder.setNativeAdExtraData(nativeAdExtraData);
            }
            // The loader receives the builder itself rather than a built scene, and reports the
            // outcome through onNativeAdLoadSuccess or onNativeAdFailToLoad.
            adDelegate.loadAd(builder, context, localExtra, serverExtra);

        } catch (Throwable e) {
            // Any throwable from parsing, building or the loader becomes a load failure with
            // internal code 142 and the exception message appended, so nothing escapes to the
            // caller.
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": ").append("调用三方 load 方法异常崩溃: ").append(e.getMessage()).toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List list, String price) {
        LogFactory.getLogger().i("kuaishou.NativeAdAdapter", new NativeLoadLogMessage(price, 2));
        // In bidding type 1 the bid price is reported before the load success; the price object is
        // built from the price string.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(price));
        }
        callLoadSuccess(list);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError adapterError) {
        LogFactory.getLogger().i("kuaishou.NativeAdAdapter", new FailToLoadLogMessage(adapterError, 4));
        callLoadFail(adapterError);
    }

    @Override
    public boolean isReady() {
        // Ready only after a loader exists and holds at least one ad.
        return adDelegate != null && !adDelegate.adItems.isEmpty();
    }

    @Override
    public boolean isExpressRender() {
        return false;
    }

    @Override
    public Object getChannelObject() {
        return super.getChannelObject();
    }


    @Override
    public void destroyAd() {
        super.destroyAd();
        // Clearing the loader and dropping the reference makes isReady false and sends
        // getMediaExtraOption back to the base value.
        if (adDelegate != null) {
            adDelegate.clear();
            adDelegate = null;
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.createBidToken(localExtra, serverExtra);
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        try {
            LogFactory.getLogger().i("kuaishou.NativeAdAdapter", new BiddingResultLogMessage(result, 22));
            // Results that arrive before a loader exists, or null results, are ignored; exceptions
            // are printed only when debug logging is on and are otherwise swallowed.
            if (adDelegate != null && result != null) {
                adDelegate.notifyBidResult(result);
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Request id information comes from the loader once one exists; before that the base
        // implementation's value is returned.
        if (adDelegate != null) {
            return adDelegate.getRequestId();
        }
        return super.getMediaExtraOption();
    }
}
