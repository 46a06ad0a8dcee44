/*
 * Bridges a splash ad from the com.beizi.fusion SDK into the WindMill custom splash adapter
 * contract. loadAd creates and starts a SplashAd with this object as its AdListener, and the SDK's
 * callbacks below are forwarded to the matching call* methods of the base class. The adLoaded flag
 * and the splashAd field together decide isReady, so showAd only renders after onAdLoaded has
 * fired for the current request. The context is held through a WeakReference, and destroyAd uses
 * it to cancel the SDK ad before dropping it.
 */
package com.velrilio.calretra;

import app.errors.CommonUtils;

import logging.LogMessage;

import calretra.bridge.ErrorStatusLog;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.BiddingMapLogMessage;
import calretra.bridge.SplashLogMessage;
import calretra.bridge.ExpressViewLogMessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SplashAdAdapter extends WMCustomSplashAdapter implements AdListener {

    /**
     * Replaced on every loadAd and cleared by destroyAd. It is also handed out as the channel
     * object, so callers see null after destroy.
     */
    public SplashAd splashAd;
    public WeakReference<Context> contextRef;
    public String placementId;

    /**
     * Set to true only in onAdLoaded and reset to false by loadAd and destroyAd, so it always
     * reflects the most recent request.
     */
    public boolean adLoaded;

    @Override
    public void destroyAd() {
        super.destroyAd();
        // cancel needs a live context. If the context has already been collected, the ad reference
        // is only dropped without being cancelled.
        if (splashAd != null) {
            if (contextRef != null && contextRef.get() != null) {
                splashAd.cancel(contextRef.get());
            }
            splashAd = null;
        }
        contextRef = null;
        adLoaded = false;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Token building is delegated to AdapterProxy using only the server extras; the context
        // and local extras are not consulted.
        return AdapterProxy.buildBiddingToken(serverExtra);
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        // Both checks are needed: adLoaded can survive a splashAd set to null elsewhere, and
        // splashAd exists before the load completes.
        return splashAd != null && adLoaded;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Reset first so a reused adapter is not reported ready while the new request is
            // pending. Every failure path below leaves it false.
            adLoaded = false;
            contextRef = new WeakReference<>(context);
            // A non-String value throws on the cast. The outer catch then reports it as a load
            // failure with internal code 142.
            placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i("calretra.SplashAdAdapter", new SplashLogMessage(this, 1));
            // A missing or empty placement reports a load failure with internal code 141 and
            // returns before any SDK object is created.
            if (TextUtils.isEmpty(placementId)) {
                final TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                WMAdapterError report = new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage());
                callLoadFail(report);
                return;
            }

            //广告区域的宽高，单位为dp（需要把px转换成dp）
            int adWidth = UIUtils.getRealWidth(context);
            int adHeight = UIUtils.getRealHeight(context);
            // The full screen size converted to dp is the default ad area. It is replaced below
            // only by caller-supplied values.
            int adWidthDp = UIUtils.px2dip(context, adWidth);
            int adHeightDp = UIUtils.px2dip(context, adHeight);
            try {
                // Caller sizes in localExtra are in pixels and override the default only when
                // nonzero. An exception here is swallowed, so the dimension being read and any
                // after it keep the screen default.
                Object size = localExtra.get("ad_key_width");
                if (size != null && (int) size != 0) {
                    adWidthDp = UIUtils.px2dip(context, NumberUtils.parseInt(String.valueOf(size)));
                }
                size = localExtra.get("ad_key_height");
                if (size != null && (int) size != 0) {
                    adHeightDp = UIUtils.px2dip(context, NumberUtils.parseInt(String.valueOf(size)));
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }
            // Requests in bidding mode (bidding type not -1) use the bid timeout, others the load
            // timeout. A zero or negative value falls back to 5000, so a bid timeout of 0 becomes
            // 5000.
            int loadTimeout = (getBiddingType() != -1) ? getBidTimeout() : getLoadTimeout();
            if (loadTimeout <= 0) {
                loadTimeout = DEFAULT_TIMEOUT;
            }
            LogFactory.getLogger().i("calretra.SplashAdAdapter", new ExpressViewLogMessage(adWidthDp, adHeightDp, loadTimeout));
            // Passing this as the listener routes every SDK result into the on* callbacks of this
            // class.
            splashAd = new SplashAd(context, null, placementId, this, loadTimeout);
            // For bidding type 0 the bid response string must reach the SDK before loadAd. Type 1
            // instead reports a price in onAdLoaded.
            if (getBiddingType() == 0) {
                splashAd.setBidResponse(getHbResponseStr());
            }
            splashAd.loadAd(adWidthDp, adHeightDp);
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(throwable.getMessage()).toString());
            WMAdapterError report = new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage());
            callLoadFail(report);
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        try {
            LogFactory.getLogger().i("calretra.SplashAdAdapter", new BiddingResultLogMessage(result, 3));
            // If the ad was never created or has been destroyed, the result is dropped silently.
            // Exceptions while notifying are only printed in debug mode.
            if (splashAd != null) {
                HashMap map = AdapterProxy.buildBidParams(result);
                LogFactory.getLogger().d("calretra.SplashAdAdapter", new BiddingMapLogMessage(3, map));

                if (result.isWin) {
                    splashAd.sendWinNotificationWithInfo(map);
                } else {
                    splashAd.sendLossNotificationWithInfo(map);
                }
            }
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClicked() {
        LogFactory.getLogger().i("calretra.SplashAdAdapter", new LogMessage(22));
        callSplashAdClick();
    }

    @Override
    public void onAdClosed() {
        LogFactory.getLogger().i("calretra.SplashAdAdapter", new LogMessage(13));
        callSplashAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        LogFactory.getLogger().i("calretra.SplashAdAdapter", new ErrorStatusLog(errorCode, 6));
        // The SDK's error code is passed through as the adapter error code, paired with the
        // generic load-error message.
        callLoadFail(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
    }

    @Override
    public void onAdLoaded() {
        LogFactory.getLogger().i("calretra.SplashAdAdapter", new LogMessage(10));
        adLoaded = true;
        // The price comes from the SDK, or 0 if the ad is already gone. Only bidding type 1
        // reports it, and it does so before load success; for example an eCPM of 250 yields
        // BidPrice("250").
        int ecpm = splashAd == null ? 0 : splashAd.getECPM();
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        LogFactory.getLogger().i("calretra.SplashAdAdapter", new LogMessage(12));
        callSplashAdShow();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {

    }

    @Override
    public void showAd(ViewGroup container, Map<String, Object> serverExtra) {
        try {
            LogFactory.getLogger().i("calretra.SplashAdAdapter", new SplashLogMessage(this, 0));
            // When not ready, no SDK call is made and a not-ready show error is reported instead.
            if (isReady()) {
                splashAd.show(container);
            } else {
                final TBError tbError = TBError.ERROR_ADN_NOT_READY.copy();
                WMAdapterError report = new WMAdapterError(tbError.getErrorCode(), tbError.getMessage());
                callSplashAdShowError(report);
            }
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            // A crash during show is reported with internal code 163. The internal code itself, as
            // a string, is passed as the second error field.
            final TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 163).append(tbError.getMessage()).append("; 渠道展示崩溃异常").toString());
            tbError.setInternalMsg(throwable.getMessage());
            WMAdapterError report = new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage());
            callSplashAdShowError(report);
        }
    }

}
