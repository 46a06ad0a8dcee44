/*
 * Loads self-rendered native ads for the WMCustomNativeAdapter contract. loadAd checks placementId
 * and the native subtype. It then hands the work to a NativeAdLoader wired back to this adapter as
 * both listener and adapter. The loader reports through the NativeAdLoadCallback methods, which
 * become callLoadFail, or an optional callLoadBiddingSuccess followed by callLoadSuccess with the
 * ad list. The nativeAdLoader field is the shared state read by isReady, getMediaExtraOption and
 * notifyBiddingResult, and bidding results go to the loader's unifiedAd.
 */
package com.velrilio.sigmob;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.PointLogMessage;

import app.adapter.express.MapLogMessage;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.sdk.base.n_2;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;
import com.velrilio.sdk.release.I;

import app.adapter2.NativeAdLoadCallback;
import app.adapter2.NativeAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 自渲染广告适配器实现
 */

public class NativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoadCallback {

    public static final String logTag = "sigmob.NativeAdAdapter";
    /**
     * Null until a supported load starts; each such load replaces it with a new loader.
     */
    public NativeAdLoader nativeAdLoader;

    @Override
    public boolean isExpressRender() {
        // False marks these ads as self-rendered by the app rather than express-rendered.
        return false;
    }

    @Override
    public void loadAd(final Context context, final Map<String, Object> tkInfo, final Map<String, Object> requestInfo) {
        try {
            // A non-String value throws ClassCastException, which the outer catch reports as a
            // code 142 load failure.
            final String placementId = (String) requestInfo.get("placementId");
            final int adType = this.getNativeAdType();
            LogFactory.getLogger().i(logTag, new PointLogMessage(placementId, adType, 26));
            // Null or empty gives internal code 141 and returns before any loader is created.
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));

                return;
            }
            // 仅支持自渲染子类型
            if (adType == 1) {
                NativeAdLoader loader = new NativeAdLoader();
                // Starts with an empty list, so isReady returns false until the loader adds ads to
                // it.
                loader.adList = new ArrayList<>();
                loader.callback = this;
                loader.adapter = this;
                // Assigned before load() runs, so isReady and notifyBiddingResult can see this
                // loader during the load.
                nativeAdLoader = loader;
                loader.load(placementId, tkInfo, requestInfo);
                return;
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(144);
            error.setMessage(error.getMessage() + ": 下发广告位子类型不支持");
            this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        } catch (Throwable error) {
            // Any throwable from loader setup or load becomes a code 142 load failure that carries
            // the throwable's message.
            TBError bError = TBError.ERROR_ADN_LOAD.copy();
            bError.setMessage(CommonUtils.applyInternalCode(bError, 142).append(bError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(error.getMessage()).toString());
            this.callLoadFail(new WMAdapterError(bError.getErrorCode(), bError.getExtraErrorCode(), bError.getMessage()));
        }
    }

    /**
     * 是否已加载到可展示的广告
     */
    @Override
    public boolean isReady() {
        // Ready only when the loader exists and its list holds at least one ad.
        if (nativeAdLoader == null || nativeAdLoader.adList.size() <= 0)
            return false;
        return true;
    }

    /**
     * 返回adapter中的mediaExtraInfo
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (nativeAdLoader != null) {
            // Whenever a loader exists this returns an empty map, and only without one does it
            // fall back to super; InterstitialAdAdapter returns null in the no-ad case.
            return Collections.emptyMap();
        }

        return super.getMediaExtraOption();
    }

    /**
     * 获取广告实例中的Bidding Token
     */
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> tkInfo, Map<String, Object> requestInfo) {
        return AdapterProxy.createBiddingToken(context, tkInfo, requestInfo);
    }

    /**
     * Bidding返回，按竞价结果通知三方胜出或失败
     */
    @Override
    public void notifyBiddingResult(WMBidResult biddingResult) {
        LogFactory.getLogger().i(logTag, new BiddingResultLogMessage(biddingResult, 24));
        // Results are dropped when there is no loader, and also further down when the loader has
        // no unifiedAd yet.
        if (nativeAdLoader != null) {
            Map<String, Object> map = AdapterProxy.castBiddingInfo(biddingResult);
            LogFactory.getLogger().d(logTag, new MapLogMessage(map, 7));
            boolean isWin = biddingResult.isWin;
            if (isWin) {
                n_2 unifiedNativeAd = nativeAdLoader.unifiedAd;
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.sendWinNotificationWithInfo(map);
                }
            } else {
                n_2 unifiedNativeAd = nativeAdLoader.unifiedAd;
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.sendLossNotificationWithInfo(map);
                }
            }
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        // The loader's error is passed on unchanged.
        this.callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<I> adList, String price) {
        // A price is reported only for bidding type 1; the price string goes straight into
        // BidPrice, and the ad list is delivered afterwards for every type.
        if (this.getBiddingType() == 1) {
            this.callLoadBiddingSuccess(new BidPrice(price));
        }
        this.callLoadSuccess(adList);
    }

    public static String getBiddingMapLog(Map map) {
        return "notifyBiddingResult map: " + map;
    }

    public static String getBiddingResultLog(WMBidResult biddingResult) {
        // Reads isWin and winEcpm directly, so the result must not be null.
        return "notifyBiddingResult: " + biddingResult.isWin + ":" + biddingResult.winEcpm;
    }

    public static String getLoadAdLog(String placementId, int adType) {
        // With placementId "p1" and adType 1, the text is CommonUtils.concatTwo("loadAd:", "p1")
        // followed by ":1".
        placementId = CommonUtils.concatTwo("loadAd:", placementId);
        return new StringBuilder(placementId)
                .append(":")
                .append(adType)
                .toString();
    }
}
