/*
 * Adapts a splash ad from the com.qq.e SDK to the WindMill custom splash adapter: loadAd creates a
 * SplashAD listening to this object and only fetches it, and showAd later places it in the
 * caller's ViewGroup. SDK callbacks are forwarded to the base class's call* methods. Readiness
 * combines the expiry time received in onADLoaded, the adLoaded flag and the SDK's own validity
 * check. onNoAD uses adLoaded to tell a show error from a load failure.
 */
package com.velrilio.gdt;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.express.EventLogMessage;
import app.adapter.express.AdErrorLogMessage;
import app.adapter.express.SplashLogMessage;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

public class SplashAdAdapter extends WMCustomSplashAdapter implements SplashADListener {

    private static final String TAG = "gdt.AdapterProxy";
    public String placementId;
    public SplashAD splashAd;
    public boolean showDownloadDialog;
    /**
     * Compared against SystemClock.elapsedRealtime() in isReady; zero until onADLoaded supplies
     * it, which keeps isReady false.
     */
    public long expireTimeMillis;
    public boolean adLoaded;

    @Override
    public void destroyAd() {
        // The download listener is detached before the ad is dropped, and adLoaded is cleared so
        // isReady is false afterwards.
        super.destroyAd();
        if (splashAd != null) {
            splashAd.setDownloadConfirmListener(null);
            splashAd = null;
        }
        this.adLoaded = false;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBuyerInfo(serverExtra);
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        LiteAbstractAD ad = splashAd;
        if (ad != null) {
            return AdapterProxy.buildRequestIdMap(ad.getExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        // All conditions must hold: with expireTimeMillis 60000, an elapsedRealtime of 59000 is
        // showable and 60000 is not, and a zero expiry always fails.
        LiteAbstractAD ad = splashAd;
        // 未过期且已加载成功才可展示
        return (this.expireTimeMillis > 0) && (SystemClock.elapsedRealtime() < this.expireTimeMillis)
                && adLoaded && (ad != null) && ad.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // fetchAdOnly loads without displaying, and display happens only in showAd; any throwable
        // here becomes callLoadFail with internal code 142.
        try {
            // 1.获取SDK初始化需要的参数
            placementId = (String) serverExtra.get("placementId");
            adLoaded = false;
            LogFactory.getLogger().i(TAG, new SplashLogMessage(this, 1));
            // 判断adn初始化需要的参数是否传入
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }
            // 2.初始化参数
            Object showDialog = serverExtra.get("showDownloadDialog");
            if (showDialog != null && showDialog.equals("1")) {
                showDownloadDialog = true;
            }
            // 3.获取LoadAdParams参数，进行广告加载
            if (getBiddingType() == 0) {
                splashAd = new SplashAD(context, placementId, this, 0, getHbResponseStr());
            } else {
                splashAd = new SplashAD(context, placementId, this, 0);
            }

            LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(getClass(), serverExtra);
            if (loadAdParams != null) {
                splashAd.setLoadAdParams(loadAdParams);
            }
            // Reset to zero before the fetch so isReady stays false until onADLoaded supplies the
            // expiry for this request, even when it does so before fetchAdOnly returns.
            this.expireTimeMillis = 0L;
            splashAd.fetchAdOnly();
        } catch (Throwable t) {
            if (LogFactory.getLogger().isDebug()) {
                t.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 142).append(error.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(t.getMessage()).toString());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {
        LogFactory.getLogger().i(TAG, new BiddingResultLogMessage(wmBidResult, 15));
        AdapterProxy.sendWinLossNotification(wmBidResult, splashAd, this);
    }

    // 实现 SplashADListener
    @Override
    public void onADClicked() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(0));
        callSplashAdClick();
    }

    @Override
    public void onADDismissed() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(15));
        callSplashAdClosed();
    }

    @Override
    public void onADExposure() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(2));
        callSplashAdShow();
    }

    @Override
    public void onADLoaded(long expireTimeMillis) {
        LogFactory.getLogger().i(TAG, new EventLogMessage(2));
        // Stores the expiry used by isReady, then attaches the download confirm listener when
        // requested.
        this.expireTimeMillis = expireTimeMillis;
        adLoaded = true;
        if (splashAd != null && showDownloadDialog) {
            splashAd.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
        }
        // When getBiddingType() returns 1, getECPM() is reported as the bid price before
        // callLoadSuccess, e.g. 350 gives BidPrice "350".
        if (splashAd != null && getBiddingType() == 1) {
            int ecpm = splashAd.getECPM();
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess();
    }

    @Override
    public void onADPresent() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(16));
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        LogFactory.getLogger().i(TAG, new EventLogMessage(14));
    }

    @Override
    public void onNoAD(AdError adError) {
        LogFactory.getLogger().i(TAG, new AdErrorLogMessage(adError, 5));
        // After a successful load this is a show error with the SDK code and text appended, e.g.
        // "...; onNoAD: 4011; msg"; otherwise it is a load failure.
        if (this.adLoaded) {
            com.velrilio.sdk.base.TBError error = com.velrilio.sdk.base.TBError.ERROR_ADN_SHOW.copy();
            StringBuilder message = new StringBuilder().append(error.getMessage());
            String suffix;
            if (adError == null) {
                suffix = "; onNoAD";
            } else {
                suffix = String.format("; onNoAD: %d; %s", adError.getErrorCode(), adError.getErrorMsg());
            }

            message.append(suffix);
            error.setMessage(message.toString());
            callSplashAdShowError(new WMAdapterError(error.getErrorCode(), adError == null ? "" : AdapterProxy.extractDetailCode(adError.getErrorMsg()), error.getMessage()));
        } else {
            callLoadFail(new WMAdapterError(adError.getErrorCode(), AdapterProxy.extractDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
        }
    }

    @Override
    public void showAd(ViewGroup viewContainer, Map<String, Object> serverExtra) {
        // A not-ready ad returns early with a show error; any other exception becomes a show error
        // with internal code 163.
        try {
            LogFactory.getLogger().i(TAG, new SplashLogMessage(this, 0));
            if (!this.isReady()) {
                com.velrilio.sdk.base.TBError notReady = com.velrilio.sdk.base.TBError.ERROR_ADN_NOT_READY;
                this.callSplashAdShowError(new WMAdapterError(notReady.getErrorCode(), notReady.getMessage()));
                return;
            }
            // The container is emptied before the splash is placed in it.
            viewContainer.removeAllViews();
            int biddingType = this.getBiddingType();
            if (biddingType == 0 || biddingType == 1) {
                // A bad eCpm value is only logged, so the splash still shows without a bid price.
                try {
                    Object ecpm = serverExtra.get("eCpm");
                    if (ecpm != null) {
                        this.splashAd.setBidECPM(NumberUtils.parseInt(ecpm));
                    }
                } catch (Exception e) {
                    if (LogFactory.getLogger().isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            splashAd.showAd(viewContainer);
        } catch (Exception e) {
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 163).append(error.getMessage()).append("; 渠道展示崩溃异常").toString());
            error.setInternalMsg(e.getMessage());
            callSplashAdShowError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }

    }

}
