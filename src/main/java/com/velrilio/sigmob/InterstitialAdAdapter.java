/*
 * Adapts a third-party interstitial ad to the WMCustomInterstitialAdapter contract. loadAd checks
 * placementId and builds a request from it and tkInfo. It then creates the ad, registers this
 * adapter as its listener and starts one of three load paths chosen by getBiddingType(). The ad's
 * listener callbacks are turned into the base class's call* notifications: load success or
 * failure, bid price, show, click, close and play error. The interstitialAd field is the shared
 * state: loadAd sets it and destroyAd clears it, and isReady, showAd, notifyBiddingResult and
 * getMediaExtraOption all test it for null first.
 */
package com.velrilio.sigmob;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.PointLogMessage;

import app.adapter.express.MapLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.sdk.base.n_2;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import app.adapter2.AdapterDispatcher;

import app.adapter.express.ApiLookup;

import app.adapter2.AdErrorValue;

import lifecycle.LifecycleLogValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告适配器实现
 */

public class InterstitialAdAdapter extends WMCustomInterstitialAdapter implements WindNewInterstitialAdListener {

    /**
     * Tag passed with every logger call in this class.
     */
    public static final String logTag = "sigmob.InterstitialAdAdapter";
    /**
     * Stays null until loadAd creates an ad, and becomes null again after destroyAd;
     * getChannelObject returns it as is, null included.
     */
    public WindNewInterstitialAd interstitialAd;

    /**
     * 获取广告实例中的Bidding Token
     */
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> tkInfo, Map<String, Object> requestInfo) {
        // Delegates to AdapterProxy, the same call the native and reward adapters make, so all
        // three produce tokens the same way.
        return AdapterProxy.createBiddingToken(context, tkInfo, requestInfo);
    }

    @Override
    public void destroyAd() {
        // Runs the base cleanup first, then destroys the ad and clears the field, so later isReady
        // calls return false and showAd reports not-ready.
        super.destroyAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return interstitialAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Returns null when no ad exists, whereas RewardAdAdapter falls back to super in that
        // case; the ad must be castable to n_2 to read getSaasOptions.
        return interstitialAd != null ? AdapterProxy.getMediaExtraOption(((n_2) interstitialAd).getSaasOptions()) : null;
    }

    @Override
    public boolean isReady() {
        // Both checks are needed: the field is null before any load and after destroyAd.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> tkInfo, Map<String, Object> requestInfo) {
        try {
            // A missing key gives null, which the empty check below catches; a non-String value
            // throws ClassCastException, which the outer catch reports as a code 142 load failure.
            final String placementId = (String) requestInfo.get("placementId");
            final int adType = this.getInterstitialAdType();
            LogFactory.getLogger().i(logTag, new PointLogMessage(placementId, adType, 25));
            // TextUtils.isEmpty treats null and "" alike; both fail with internal code 141 and
            // return before a new ad is built, so interstitialAd keeps its previous value.
            if (TextUtils.isEmpty(placementId)) {
                // The changes are made to a copy of ERROR_ADN_LOAD, never to the shared constant
                // itself.
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));

                return;
            }
            // tkInfo becomes the request's option map.
            WindNewInterstitialAdRequest windNewInterstitialAdRequest = new WindNewInterstitialAdRequest(placementId, "", tkInfo);
            // The ext options are built from this class's tag string and the adapter instance.
            windNewInterstitialAdRequest.setExtOptions(AdapterProxy.createExtOptions("sigmob.InterstitialAdAdapter", this));
            interstitialAd = new WindNewInterstitialAd(windNewInterstitialAdRequest);

            // Registered before any loadAd call, so every load and preload callback is routed to
            // this adapter's on* methods.
            interstitialAd.setWindNewInterstitialAdListener(this);

            final int biddingType = this.getBiddingType();
            if (biddingType == 0) {
                // Bidding type 0 passes the base class's getHbResponseStr() to loadAd.
                interstitialAd.loadAd(getHbResponseStr());
            } else if (biddingType == 1) {
                try {
                    // The floor is optional but must be an Integer: a Long such as 100L throws
                    // ClassCastException, which is caught here and printed only in debug mode, and
                    // the load still goes ahead without a floor.
                    Object bidFloor = requestInfo.get("bidFloor");
                    if (bidFloor != null) {
                        interstitialAd.setBidFloor((Integer) bidFloor);
                    }
                } catch (Exception e) {
                    if (LogFactory.getLogger().isDebug())
                        e.printStackTrace();
                }

                // The currency is set only on the type 1 path, always to CNY.
                interstitialAd.setCurrency("CNY");
                interstitialAd.loadAd();
            } else {
                // Any other bidding type loads with no floor, no currency and no response string.
                interstitialAd.loadAd();
            }
        } catch (Throwable error) {
            // Any throwable from request setup or the load call becomes a load failure with
            // internal code 142 and the throwable's message appended, so the caller gets
            // callLoadFail instead of an exception; interstitialAd may already hold the new ad at
            // that point.
            TBError bError = TBError.ERROR_ADN_LOAD.copy();
            bError.setMessage(CommonUtils.applyInternalCode(bError, 142).append(bError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(error.getMessage()).toString());
            this.callLoadFail(new WMAdapterError(bError.getErrorCode(), bError.getExtraErrorCode(), bError.getMessage()));
        }
    }

    /**
     * Bidding返回，按竞价结果通知三方胜出或失败
     */
    @Override
    public void notifyBiddingResult(WMBidResult biddingResult) {
        // The result is logged even when no ad exists.
        LogFactory.getLogger().i(logTag, new BiddingResultLogMessage(biddingResult, 23));
        // The result is dropped when no ad was loaded or the ad was already destroyed.
        if (interstitialAd != null) {
            // The same converted map is sent whether the bid won or lost.
            Map<String, Object> map = AdapterProxy.castBiddingInfo(biddingResult);
            LogFactory.getLogger().d(logTag, new MapLogMessage(map, 6));
            boolean isWin = biddingResult.isWin;
            if (isWin) {
                interstitialAd.sendWinNotificationWithInfo(map);
            } else {
                interstitialAd.sendLossNotificationWithInfo(map);
            }
        }
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        LogFactory.getLogger().i(logTag, new AdapterDispatcher(1));
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        LogFactory.getLogger().i(logTag, new LifecycleLogValue(28));
        callVideoAdClosed();
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        LogFactory.getLogger().i(logTag, new AdErrorValue(error, 1));
        // Forwards the SDK's own code and message directly, without wrapping them in
        // ERROR_ADN_LOAD as the adapter's own failure paths do.
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        LogFactory.getLogger().i(logTag, new AdapterDispatcher(0));
        // Load success carries no price; the bid price is reported separately from
        // onInterstitialAdPreLoadSuccess.
        callLoadSuccess();
    }

    /**
     * A preload failure triggers no notification here; load failures arrive through
     * onInterstitialAdLoadError.
     */
    @Override
    public void onInterstitialAdPreLoadFail(String placementId) {

    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String placementId) {
        // Stays null when the ad was already destroyed, which skips the price report below.
        String ecpm = null;
        if (interstitialAd != null) {
            ecpm = interstitialAd.getEcpm();
        }
        LogFactory.getLogger().i(logTag, new ApiLookup(ecpm, 19));

        // The price is reported for any bidding type, but only when the ecpm is non-null and
        // non-empty; RewardAdAdapter instead checks for type 1 and skips the empty test.
        if (ecpm != null && !ecpm.isEmpty()) {
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }

    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        LogFactory.getLogger().i(logTag, new LifecycleLogValue(29));
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdShowError(WindAdError error, String placementId) {
        LogFactory.getLogger().i(logTag, new AdErrorValue(error, 0));
        // Wraps the SDK error in a copy of ERROR_ADN_SHOW; for example, code 500 with message
        // "timeout" appends "; onInterstitialAdShowError: 500; timeout" to the base message, and a
        // null error appends only the callback name.
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        String errorMsg = (error == null)
                ? "; onInterstitialAdShowError"
                : String.format("; onInterstitialAdShowError: %d; %s", error.getErrorCode(), error.getMessage());
        tbError.setMessage(tbError.getMessage() + errorMsg);
        callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> userData, Map<String, Object> requestInfo) {
        try {
            // When nothing is loaded or the ad is not ready, show is never called; the uncopied
            // NOT_READY constant is only read here, never mutated.
            if (interstitialAd == null || !interstitialAd.isReady()) {
                TBError notReady = TBError.ERROR_ADN_NOT_READY;
                this.callVideoAdPlayError(new WMAdapterError(notReady.getErrorCode(), notReady.getMessage()));
                return;
            }
            interstitialAd.show(userData);
        } catch (Throwable error) {
            // A crash during show gets internal code 163; the throwable's message goes into the
            // internal message, and the internal code is passed as a string in the middle
            // argument.
            TBError bError = TBError.ERROR_ADN_SHOW.copy();
            bError.setMessage(CommonUtils.applyInternalCode(bError, 163).append(bError.getMessage()).append("; 渠道展示崩溃异常").toString());
            bError.setInternalMsg(error.getMessage());
            this.callVideoAdPlayError(new WMAdapterError(bError.getErrorCode(), String.valueOf(bError.getInternalCode()), bError.getMessage()));
        }
    }

    /**
     * Null gives "onInterstitialAdLoadError: null"; otherwise the error's toString follows the
     * prefix.
     */
    public static String getLoadErrorLog(WindAdError error) {
        if (error == null)
            return "onInterstitialAdLoadError: null";
        return new StringBuilder("onInterstitialAdLoadError: ").append(error).toString();
    }

    public static String getLoadSuccessLogMessage() {
        return "onInterstitialAdLoadSuccess";
    }

    public static String getBiddingPriceSuccessLog(String price) {
        // The price is joined after a fixed prefix by CommonUtils.concatTwo.
        return CommonUtils.concatTwo("adapterDidLoadBiddingPriceSuccess:", price);
    }

    public static String getShowLogMessage() {
        return "onInterstitialAdShow";
    }

    public static String getShowErrorLog(WindAdError error) {
        if (error == null)
            return "onInterstitialAdShowError: null";
        // Builds the same prefix-plus-toString text as getLoadErrorLog, with the show-error
        // prefix.
        return new StringBuilder("onInterstitialAdShowError: ").append(error).toString();
    }

    public static String getClickLogMessage() {
        return "onInterstitialAdClicked";
    }

    public static String getClosedLogMessage() {
        return "onInterstitialAdClosed";
    }
}
