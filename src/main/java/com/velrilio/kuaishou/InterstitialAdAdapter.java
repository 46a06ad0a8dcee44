/*
 * Loads and shows KsAdSDK interstitial ads for the WindMill interstitial slot. It picks one of two
 * `AdHolderBase` implementations from `getInterstitialAdType()`. `loadAd`, `showAd`, bidding
 * results, media extras and release are all delegated to the holder it keeps in `interstitialAd`.
 * The holder is created anew on every valid load and released by `destroyAd`. A failure at any
 * stage is reported through `callLoadFail` or `callVideoAdPlayError` with an internal code.
 */
package com.velrilio.kuaishou;

import app.errors.CommonUtils;

import app.holder.AdHolderBase;

import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.PlayerEventLogMessage;

import adapter.kuaishou.KsFullScreenVideoHolder;
import adapter.kuaishou.KsInterstitialExpressAd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * @apiNote KSAdSDK 插屏广告适配器
 */
public class InterstitialAdAdapter extends WMCustomInterstitialAdapter {

    private static final String TAG = "kuaishou.InterstitialAdAdapter";

    public String placementId;
    /**
     * Holds the holder chosen in `loadAd`. It is null before the first load, after an unsupported
     * type, and after `destroyAd`.
     */
    public AdHolderBase interstitialAd;

    /**
     * A non-String placement id makes the cast throw, and the catch below reports it with internal
     * code 142. An empty id fails with 141. The "L"/"l" suffix is stripped as in the banner
     * adapter.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExt, Map<String, Object> serverExt) {
        try {
            Object placementIdObj = serverExt.get("placementId");
            placementId = (String) placementIdObj;
            if (!TextUtils.isEmpty(placementId)) {
                if (placementId.endsWith("L") || placementId.endsWith("l")) {
                    placementId = placementId.substring(0, placementId.length() - 1);
                }
            }

            int interstitialAdType = getInterstitialAdType();
            LogFactory.getLogger().i(TAG, new PlayerEventLogMessage(this, interstitialAdType, 1));
            if (TextUtils.isEmpty(this.placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            // Type 1 uses the full-screen video holder, and types 0 and 2 use the express
            // interstitial holder. Any other type fails with internal code 144 and leaves
            // `interstitialAd` unchanged.
            if (interstitialAdType == 1) {
                interstitialAd = new KsFullScreenVideoHolder(this);
            } else if (interstitialAdType == 0
                    || interstitialAdType == 2) {
                interstitialAd = new KsInterstitialExpressAd(this);
            } else {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(144);
                tbError.setMessage(tbError.getMessage() + ": 下发广告位子类型不支持");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            interstitialAd.loadAd(placementId);
        } catch (Throwable throwable) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            StringBuilder message = CommonUtils.applyInternalCode(tbError, 142)
                    .append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ")
                    .append(throwable.getMessage());
            tbError.setMessage(message.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    /**
     * Uses the same shared bid token helper as the banner adapter, including its removal of
     * "TB_UserId" from `localExt`.
     */
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExt, Map<String, Object> serverExt) {
        return AdapterProxy.createBidToken(localExt, serverExt);
    }

    /**
     * Showing is delegated to the holder only when `isReady` is true. Otherwise
     * `ERROR_ADN_NOT_READY` is reported. A throwable raised while showing is reported with
     * internal code 163, and its message is kept as the internal message.
     */
    @Override
    public void showAd(Activity activity, HashMap<String, String> biddingExtras, Map<String, Object> extraExt) {
        try {
            if (isReady()) {
                interstitialAd.showAd(activity, extraExt);
            } else {
                TBError tbError = TBError.ERROR_ADN_NOT_READY;
                callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
            }
        } catch (Throwable throwable) {
            TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            StringBuilder message = CommonUtils.applyInternalCode(tbError, 163)
                    .append(tbError.getMessage())
                    .append("; 渠道展示崩溃异常");
            tbError.setMessage(message.toString());
            tbError.setInternalMsg(throwable.getMessage());
            callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * The result is forwarded to the holder only when both the holder and the result exist.
     * Exceptions are printed only in debug mode.
     */
    @Override
    public void notifyBiddingResult(final WMBidResult result) {
        try {
            LogFactory.getLogger().i(TAG, new BiddingResultLogMessage(result, 21));
            if (interstitialAd != null && result != null) {
                interstitialAd.notifyBidResult(result);
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the holder and clears the reference, so `isReady`, `getMediaExtraOption` and
     * `getChannelObject` fall back to their empty answers afterwards.
     */
    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (interstitialAd != null) {
            return interstitialAd.getExtraInfo();
        }
        return super.getMediaExtraOption();
    }

    @Override
    public Object getChannelObject() {
        return interstitialAd != null ? interstitialAd.getAd() : null;
    }

}
