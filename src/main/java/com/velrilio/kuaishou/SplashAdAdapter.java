/*
 * Connects the Kuaishou splash SDK to the WindMill custom splash adapter contract. loadAd builds a
 * KsScene from the placement id and passes this object to the Kuaishou load manager as listener;
 * the SDK then answers through onSplashScreenAdLoad or onError, which report to WindMill as load
 * success or failure. The loaded ad lives in splashAd together with the adReady flag, and isReady
 * needs both; showAd puts the ad's view into the container and clears adReady, so each load serves
 * one show. The interaction callbacks turn SDK show, click, skip and end events into the matching
 * WindMill splash callbacks.
 */
package com.velrilio.kuaishou;

import app.errors.CommonUtils;

import app.bidding.BannerLogMessage;

import logging.LogMessage;

import calretra.bridge.SensorStatusLog;
import calretra.bridge.ErrorStatusLog;

import app.adapter.PointLogMessage;

import app.adapter.express.EventLogMessage;

import adapter.kuaishou.LazyAdLogMessage;
import adapter.kuaishou.LogMessageSupplier;

import messages.BannerLoadLogMessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

public class SplashAdAdapter extends WMCustomSplashAdapter implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {

    /**
     * Set only when a load succeeds and cleared by destroyAd; getChannelObject,
     * getMediaExtraOption and notifyBiddingResult all read it.
     */
    public KsSplashScreenAd splashAd;
    /**
     * Placement id from the load map, with one trailing "L" or "l" removed.
     */
    public String placementCode;
    /**
     * True from a successful load until showAd runs; reset at the start of every loadAd.
     */
    public boolean adReady;

    @Override
    public void destroyAd() {
        // Drops the SDK ad after the superclass teardown, so isReady turns false and
        // getChannelObject returns null.
        super.destroyAd();
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.createBidToken(localExtra, serverExtra);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Before any ad has loaded, the superclass options are returned instead.
        if (splashAd != null) {
            return AdapterProxy.getRequestId(splashAd.getMediaExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {

        return splashAd != null && adReady;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {
        try {
            // Cleared first because splashAd still holds any earlier ad, which would otherwise
            // count as ready while the new load is pending.
            adReady = false;
            // A single trailing "L" or "l" is dropped; for example "12345L" becomes "12345".
            placementCode = (String) serverExtra.get("placementId");
            if (placementCode != null && (placementCode.endsWith("L") || placementCode.endsWith("l"))) {
                placementCode = placementCode.substring(0, placementCode.length() - 1);
            }
            LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LazyAdLogMessage(this, 1));
            // A missing id, or one that was only "L" and became empty after trimming, is reported
            // with internal code 141.
            if (TextUtils.isEmpty(placementCode)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }
            KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementCode));

            // Bidding type 0 passes the header-bidding response into the scene, while type 1
            // reports the SDK's eCPM after loading instead.
            if (getBiddingType() == 0) {
                builder.setBidResponseV2(getHbResponseStr());
            }
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            if (adConfig != null && adConfig.getCustomController() != null) {
                WMCustomController customController = adConfig.getCustomController();
                boolean canUseSensor = customController.isCanUseSensor();
                LogFactory.getDebugger().d("kuaishou.SplashAdAdapter", new SensorStatusLog(customController, 10));
                // When the custom controller forbids sensors, the scene gets sensor type -1.
                if (!canUseSensor) {
                    builder.setSensorType(-1);
                }
            }
            // The load is asynchronous; the result arrives on onSplashScreenAdLoad or onError of
            // this adapter.
            KsAdSDK.getLoadManager().loadSplashScreenAd(builder.build(),
                    SplashAdAdapter.this);
        } catch (Exception e) {
            // Any exception above, such as a non-numeric id, becomes a load failure with internal
            // code 142 and the exception message appended.
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 142) + error.getMessage() + ": 调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    //出价结果通知
    @Override
    public void notifyBiddingResult(WMBidResult result) {
        // Nothing is reported before an ad has loaded.
        if (this.splashAd == null) {
            return;
        }
        AdapterProxy.notifyBiddingResult(result, new BannerLogMessage(splashAd, 23));
    }


    @Override
    public void onAdClicked() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LogMessage(22));
        callSplashAdClick();
    }

    @Override
    public void onAdShowEnd() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LogMessageSupplier(10));
        callSplashAdClosed();
    }

    @Override
    public void onAdShowError(int errorCode, String extraMsg) {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new PointLogMessage(errorCode, extraMsg, 22));
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        // Appends the SDK code and text, for example "; onAdShowError: 3; timeout", to the
        // standard show-error message.
        error.setMessage(error.getMessage() + String.format("; onAdShowError: %d; %s", errorCode, extraMsg));
        callSplashAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onAdShowStart() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LogMessageSupplier(8));
        callSplashAdShow();
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LogMessageSupplier(9));
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LogMessageSupplier(6));
    }

    @Override
    public void onDownloadTipsDialogShow() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LogMessageSupplier(5));
    }

    @Override
    public void onError(int errorCode, String message) {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new PointLogMessage(errorCode, message, 23));
        // The SDK's load error code and message are forwarded unchanged.
        callLoadFail(new WMAdapterError(errorCode, message));
    }

    @Override
    public void onRequestResult(int num) {
        // Only logged; the count has no effect on state.
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new ErrorStatusLog(num, 12));
    }


    @Override
    public void onSkippedAd() {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new EventLogMessage(28));
        callSplashAdSkipped();
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new BannerLoadLogMessage(splashScreenAd, 5));
        // Stored and marked ready before the callbacks below, so isReady already holds when they
        // run.
        splashAd = splashScreenAd;
        adReady = true;
        if (splashAd != null && getBiddingType() == 1) {
            // For bidding type 1 the SDK's eCPM, such as 150, is reported as the price "150"
            // before callLoadSuccess.
            int ecpm = splashAd.getECPM();
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess();
    }

    @Override
    public void showAd(ViewGroup container, Map<String, Object> map) {
        try {

            LogFactory.getLogger().i("kuaishou.SplashAdAdapter", new LazyAdLogMessage(this, 0));

            // Without a loaded and unused ad, a not-ready show error is sent and no view is
            // touched.
            if (!isReady()) {
                //未准备好情况下展示失败回调
                {
                    TBError error = TBError.ERROR_ADN_NOT_READY;
                    callSplashAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }
            } else {
                try {
                    // The inner catch keeps a bad eCpm value from blocking the show; the failure
                    // is only printed in debug mode.
                    if (getBiddingType() == 0) {
                        //竞胜后设置价格时 传入的ecpm 在展示前设置
                        Object eCpmObject = map.get("eCpm");
                        if (eCpmObject != null) {
                            splashAd.setBidEcpm(NumberUtils.parseLong(eCpmObject), 0);
                        }
                    }

                } catch (Exception e) {
                    if (LogFactory.getLogger().isDebug()) {
                        e.printStackTrace();
                    }
                }
                // Passing this as the interaction listener routes show, click, skip and end events
                // to the methods above.
                View splashView = splashAd.getView(container.getContext(), this);
                // Clears the container first so the splash view fills it alone.
                container.removeAllViews();
                splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(splashView);
            }
            // Runs on both branches, so a not-ready call also leaves the adapter needing a new
            // load.
            adReady = false;//掉一次展示方法,代表用完了无效化广告对象,需要重新拉取
        } catch (Exception e) {
            // A failure while building or adding the view becomes a show error with internal code
            // 163, the exception message as internal message, and the internal code passed as the
            // extra code string.
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 163) + error.getMessage() + "; 渠道展示崩溃异常");
            error.setInternalMsg(e.getMessage());
            callSplashAdShowError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }
}
