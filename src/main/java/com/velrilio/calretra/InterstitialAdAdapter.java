/*
 * Loads and shows a BeiZis InterstitialAd for WindMill and relays the SDK's callbacks. loadAd
 * validates placementId and render type and picks a timeout. It then creates the ad with this
 * class as listener, applies the bid response and template version, and calls loadAd. The SDK
 * answers through onAdLoaded or onAdFailed, which report via callLoadSuccess or callLoadFail.
 * showAd, notifyBiddingResult, getChannelObject and destroyAd all act on the single interstitialAd
 * field, which is null before loadAd and after destroyAd.
 */
package com.velrilio.calretra;

import app.errors.CommonUtils;

import logging.LogMessage;

import messages.BannerLoadLogMessage;

import calretra.bridge.ErrorStatusLog;
import calretra.bridge.PlayerEventLogMessage;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.BiddingMapLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdAdapter extends WMCustomInterstitialAdapter implements InterstitialAdListener {

    /**
     * Created in loadAd and cleared in destroyAd. The other methods that call into it null-check
     * it first, directly or through isReady.
     */
    public InterstitialAd interstitialAd;

    public String placementId;

    @Override
    public boolean isReady() {
        // True only once the SDK reports the ad loaded; showAd uses this as its gate.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBiddingToken(serverExtra);
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing or empty value makes the load fail below with internal code 141.
            placementId = (String) serverExtra.get("placementId");
            // 获取广告样式
            int calreTraRenderType = getInterstitialAdType();
            LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                    new PlayerEventLogMessage(
                            this,
                            calreTraRenderType,
                            0
                    ));

            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": \u4f20\u5165\u7684\u6e20\u9053\u4ee3\u7801\u4f4d\u7b49\u53c2\u6570\u4e3a\u7a7a");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(),
                        error.getMessage()));
                return;
            }

            // Any other render type fails with internal code 144 before a new SDK object is
            // created.
            if (calreTraRenderType != 0 && calreTraRenderType != 2) {
                // 渲染方式不支持
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(144);
                error.setMessage(error.getMessage() + ": \u4e0b\u53d1\u5e7f\u544a\u4f4d\u5b50\u7c7b\u578b\u4e0d\u652f\u6301");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }

            // A bidding type other than -1 uses getBidTimeout(), and -1 uses getLoadTimeout(). A
            // result of 0 or less becomes DEFAULT_TIMEOUT (5000), so bidding type 1 with a bid timeout of
            // 0 loads with 5000.
            int loadTimeout = 0;
            if(getBiddingType() != -1) {
                loadTimeout = getBidTimeout();
            }else {
                loadTimeout = getLoadTimeout();
            }
            if( loadTimeout <= 0) {
                loadTimeout = DEFAULT_TIMEOUT;
            }
            LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                    new ErrorStatusLog(
                            loadTimeout,
                            4
                    ));
            // Passing this as listener routes the SDK's load, fail, show, click and close
            // callbacks back into this class.
            interstitialAd = new InterstitialAd(context, placementId, this, loadTimeout);

            // The template version defaults to 1. A null adTemplateType keeps it, and an exception
            // while parsing is swallowed and also keeps 1.
            int adVersion = 1;
            try {
                Object configAdTypeTemplate = serverExtra.get("adTemplateType");
                if (null != configAdTypeTemplate) {
                    adVersion = NumberUtils.parseInt(configAdTypeTemplate);
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }

            // Only bidding type 0 passes getHbResponseStr() to the SDK.
            if(getBiddingType() == 0) {
                interstitialAd.setBidResponse(getHbResponseStr());
            }

            // Version and bid response are both set before loadAd, so this request carries them.
            interstitialAd.setAdVersion(adVersion);
            interstitialAd.loadAd();

        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }

            TBError errorInfo = TBError.ERROR_ADN_LOAD.copy();
            errorInfo.setMessage(CommonUtils.applyInternalCode(
                    errorInfo,
                    142).append(
                    errorInfo.getMessage())
                    .append(": \u8c03\u7528\u4e09\u65b9 load \u65b9\u6cd5\u5f02\u5e38\u5d29\u6e83: " + error.getMessage())
                    .toString());
            callLoadFail(new WMAdapterError(errorInfo.getErrorCode(),
                    errorInfo.getExtraErrorCode(),
                    errorInfo.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                    new BannerLoadLogMessage(
                            this,
                            2
                    ));

            // When the ad is not ready, the SDK is not called; a play error with
            // ERROR_ADN_NOT_READY is reported instead.
            if (isReady()) {
                interstitialAd.showAd(activity);
            } else {
                TBError errorInfo = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(errorInfo.getErrorCode(), errorInfo.getMessage()));
            }
        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }

            TBError showError = TBError.ERROR_ADN_SHOW.copy();
            showError.setMessage(CommonUtils.applyInternalCode(
                    showError,
                    163).append(
                    showError.getMessage())
                    .append("; \u6e20\u9053\u5c55\u793a\u5d29\u6e83\u5f02\u5e38")
                    .toString()
            );
            showError.setInternalMsg(error.getMessage());
            // Unlike load failures, the second argument here is the internal code as a string
            // rather than the extra error code.
            callVideoAdPlayError(new WMAdapterError(showError.getErrorCode(),
                    String.valueOf(showError.getInternalCode()),
                    showError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        try {
            LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                    new BiddingResultLogMessage(
                            bidResult,
                            0
                    ));
            // Bid results are dropped when no ad exists. Otherwise isWin picks the SDK's win or
            // loss call, and the params from AdapterProxy.buildBidParams go with it.
            if (interstitialAd != null) {

                HashMap params = AdapterProxy.buildBidParams(bidResult);
                LogFactory.getLogger().d("calretra.InterstitialAdAdapter",
                        new BiddingMapLogMessage(
                                0,
                                params
                        ));
                if (bidResult.isWin) {
                    interstitialAd.sendWinNotificationWithInfo(params);
                } else {
                    interstitialAd.sendLossNotificationWithInfo(params);
                }
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getChannelObject() {
        // Null before loadAd and after destroyAd.
        return interstitialAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return super.getMediaExtraOption();
    }

    @Override
    public void destroyAd() {
        // The base class is torn down first. The SDK ad is then destroyed and the field nulled, so
        // later isReady, showAd and bidding calls find no ad.
        super.destroyAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onAdLoaded() {
        LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                new LogMessage(
                        10
                ));

        // The ECPM stays 0 if the ad was destroyed before this callback.
        int ecpm = 0;
        if (interstitialAd != null) {
            ecpm = interstitialAd.getECPM();
        }
        // For bidding type 1 the price is reported before load success; for example, an ECPM of
        // 250 becomes BidPrice("250").
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess();
    }

    @Override
    public void onAdFailed(int errorCode) {
        LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                new ErrorStatusLog(
                        errorCode,
                        3
                ));
        // The SDK's integer code becomes the adapter error code, paired with the generic
        // ERROR_ADN_LOAD message.
        callLoadFail(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
    }

    @Override
    public void onAdShown() {
        LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                new LogMessage(
                        12
                ));
        // The shown, click and closed callbacks each map onto one WindMill video callback.
        callVideoAdShow();
    }

    @Override
    public void onAdClick() {
        LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                new LogMessage(
                        11
                ));
        callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        LogFactory.getLogger().i("calretra.InterstitialAdAdapter",
                new LogMessage(
                        13
                ));
        callVideoAdClosed();
    }

}
