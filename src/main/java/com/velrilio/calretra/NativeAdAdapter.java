/*
 * Loads BeiZis native ads through one of two helpers chosen by getNativeAdType():
 * KotlinFunctionBase for type 0 and BzNativeUnifiedAd for type 1. Each helper is stored in the
 * AdBridge field nativeAd and receives this class twice in its constructor. The
 * NativeAdLoadCallback methods onNativeAdLoadSuccess and onNativeAdFailToLoad forward to
 * callLoadSuccess or callLoadFail. Readiness, channel object, activity lifecycle, bidding
 * notification and destroy all forward to the current helper, which is null before loadAd and
 * after destroyAd.
 */
package com.velrilio.calretra;

import app.errors.CommonUtils;

import base.AdBridge;

import calretra.bridge.NativeAdLoadCallback;
import bridge.KotlinFunctionBase;
import calretra.bridge.BzNativeUnifiedAd;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.BiddingMapLogMessage;
import calretra.bridge.NativeLoadLogMessage;
import calretra.bridge.FailToLoadLogMessage;
import calretra.bridge.AnalyticsEventWrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoadCallback {

    /**
     * The assignments in loadAd show that both helper types are AdBridge subtypes.
     */
    public AdBridge nativeAd;
    public String placementId;

    @Override
    public boolean isReady() {
        // Ready only when the helper's adList, cast to ArrayList, holds at least one ad.
        return nativeAd != null && !((ArrayList) nativeAd.adList).isEmpty();
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBiddingToken(serverExtra);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns the base options until a helper exists; after that it returns the immutable
        // Collections.EMPTY_MAP.
        if (nativeAd == null) {
            return super.getMediaExtraOption();
        } else {
            return Collections.EMPTY_MAP;
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            placementId = (String) serverExtra.get("placementId");

            // Both types are read before validation, so the log entry records them even for failed
            // loads.
            int nativeSubType = getNativeSubType();
            int nativeCalreTraType = getNativeAdType();
            LogFactory.getLogger().i("calretra.NativeAdAdapter",
                    new AnalyticsEventWrapper(
                            nativeSubType,
                            nativeCalreTraType,
                            0,
                            this
                    ));

            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": \u4f20\u5165\u7684\u6e20\u9053\u4ee3\u7801\u4f4d\u7b49\u53c2\u6570\u4e3a\u7a7a");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(),
                        error.getMessage()));
                return;
            }

            // The helper is stored in nativeAd before its loadAd runs. If that call throws, the
            // field still holds the helper while the catch reports code 142.
            if (nativeCalreTraType == 0) {
                nativeAd = new KotlinFunctionBase(this, this);
                ((KotlinFunctionBase) nativeAd).loadAd(
                        context,
                        placementId,
                        localExtra,
                        serverExtra
                );

            } else if (nativeCalreTraType == 1) {
                nativeAd = new BzNativeUnifiedAd(this, this);
                ((BzNativeUnifiedAd) nativeAd).loadAd(
                        context,
                        placementId,
                        localExtra,
                        serverExtra
                );
            } else {
                // 渲染方式不支持
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                // Types other than 0 and 1 fail with internal code 144 and leave nativeAd
                // unchanged.
                error.setInternalCode(144);
                error.setMessage(error.getMessage() + ": \u4e0b\u53d1\u5e7f\u544a\u4f4d\u5b50\u7c7b\u578b\u4e0d\u652f\u6301");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }

        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }

            TBError errorInfo = TBError.ERROR_ADN_LOAD.copy();
            errorInfo.setMessage(CommonUtils.applyInternalCode(
                    errorInfo,
                    142)
                    .append(errorInfo.getMessage())
                    .append(": \u8c03\u7528\u4e09\u65b9 load \u65b9\u6cd5\u5f02\u5e38\u5d29\u6e83: " + error.getMessage())
                    .toString()
            );

            callLoadFail(new WMAdapterError(errorInfo.getErrorCode(),
                    errorInfo.getExtraErrorCode(),
                    errorInfo.getMessage()));
        }
    }

    @Override
    public Object getChannelObject() {
        if (nativeAd != null) {
            // Returns the helper's own native ad object, falling back to the base class when no
            // helper exists.
            return nativeAd.getNativeAd();
        }
        return super.getChannelObject();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Lifecycle events reach the helper only after the base class has handled them.
        if (nativeAd != null) {
            nativeAd.onActivityResumed(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (nativeAd != null) {
            nativeAd.onActivityPaused(activity);
        }
    }

    @Override
    public boolean isExpressRender() {
        // Always false, whichever helper loaded the ads.
        return false;
    }

    @Override
    public void destroyAd() {
        // Base teardown runs first. The helper is then destroyed and dropped, so isReady turns
        // false.
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> arrayList, Object biddingEcpm) {
        LogFactory.getLogger().i("calretra.NativeAdAdapter",
                new NativeLoadLogMessage(
                        biddingEcpm,
                        0
                ));
        // Only bidding type 1 reports a price: String.valueOf turns Integer 120 into "120", and a
        // null ECPM becomes "0". The price always goes out before callLoadSuccess with the ad
        // list.
        if (getBiddingType() == 1) {
            String price = "0";
            if (biddingEcpm != null) {
                price = String.valueOf(biddingEcpm);
            }
            callLoadBiddingSuccess(new BidPrice(price));
        }
        callLoadSuccess(arrayList);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError wmAdapterError) {
        LogFactory.getLogger().i("calretra.NativeAdAdapter",
                new FailToLoadLogMessage(
                        wmAdapterError,
                        0
                ));
        // The helper's error is passed through unchanged.
        callLoadFail(wmAdapterError);
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        try {
            LogFactory.getLogger().i("calretra.NativeAdAdapter",
                    new BiddingResultLogMessage(
                            bidResult,
                            1
                    ));
            if (nativeAd != null) {

                HashMap params = AdapterProxy.buildBidParams(bidResult);
                LogFactory.getLogger().d("calretra.NativeAdAdapter",
                        new BiddingMapLogMessage(
                                1,
                                params
                        ));
                // Unlike the interstitial and reward adapters, win or loss is not chosen here. The
                // helper receives the whole result along with the params.
                nativeAd.sendBiddingNotification(bidResult, params);
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
