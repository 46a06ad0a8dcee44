/*
 * Loads and shows KsAdSDK banner ads for the WindMill banner slot. `loadAd` turns the server
 * placement id into a `KsScene`, which may carry a bid response token or a sensor restriction, and
 * registers this object as the load listener. `onBannerAdLoad` or `onError` then ends the load.
 * After a successful load, this object receives the banner's interaction callbacks and forwards
 * them to the `callBannerAd*` methods. `bannerAd` and `bannerView` are filled on load and cleared
 * by `destroyAd`; `isReady` depends on both.
 */
package com.velrilio.kuaishou;

import app.adapter.LogMessage;
import app.adapter.PointLogMessage;
import calretra.bridge.SensorStatusLog;
import calretra.bridge.ErrorLogMessage;

import app.bidding.BannerLogMessage;

import app.errors.CommonUtils;

import messages.BannerLoadLogMessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

/**
 * @apiNote KSAdSDK 横幅广告适配器
 */
public class BannerAdAdapter extends WMCustomBannerAdapter implements KsLoadManager.BannerAdListener, KsBannerAd.BannerAdInteractionListener {

    /**
     * Set in `onBannerAdLoad` and used for bidding results, media extra info and
     * `getChannelObject`.
     */
    public KsBannerAd bannerAd;
    /**
     * Built from `bannerAd` with the application context. It stays null if `getView` throws, which
     * makes `isReady` false.
     */
    public View bannerView;
    public String placementId;
    /**
     * Stored in `loadAd` so that `onBannerAdLoad` can build the view later. It is cleared in
     * `destroyAd`.
     */
    public Context appContext;

    private static final String TAG = "kuaishou.BannerAdAdapter";

    /**
     * Drops every reference to the banner, its view and the context after the base cleanup, so
     * `isReady` returns false afterwards.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        if (bannerView != null) {
            this.bannerView = null;
        }
        if (bannerAd != null) {
            this.bannerAd = null;
        }
        this.appContext = null;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    /**
     * Reports a failure through `callLoadFail` with internal code 141 when the placement id is
     * missing or empty. Any throwable, such as a non-numeric id or a null server map, becomes
     * internal code 142. On success, the result arrives later through `onBannerAdLoad` or
     * `onError`.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExt, Map<String, Object> serverExt) {
        try {
            appContext = context.getApplicationContext();

            Object placementIdObj = serverExt.get("placementId");
            // A non-String placement id is ignored here, and the empty check below then decides
            // whether the load can go on.
            if (placementIdObj instanceof String) {
                placementId = (String) placementIdObj;
            }
            if (!TextUtils.isEmpty(placementId)) {
                // Same suffix rule as the bid token: "12345L" is loaded as 12345.
                if (placementId.endsWith("L") || placementId.endsWith("l")) {
                    placementId = placementId.substring(0, placementId.length() - 1);
                }
            }

            LogFactory.getLogger().i(TAG, new BannerLoadLogMessage(this, 4));
            if (TextUtils.isEmpty(this.placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            int playDirection = 1;
            Object orientationObj = serverExt.get("playDirection");
            // Only the String "1" selects orientation 2; every other value keeps 1.
            if (orientationObj != null && orientationObj.equals("1")) {
                playDirection = 2;
            }

            KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementId)).screenOrientation(playDirection);
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            // `setSensorType(-1)` is applied only when a custom controller exists and forbids
            // sensors. Without a controller, the scene keeps the SDK default.
            if (adConfig != null && adConfig.getCustomController() != null) {
                WMCustomController customController = adConfig.getCustomController();
                boolean canUseSensor = customController.isCanUseSensor();
                LogFactory.getDebugger().d(TAG, new SensorStatusLog(customController, 5));
                if (!canUseSensor) {
                    builder.setSensorType(-1);
                }
            }

            // For bidding type 0, the header-bidding response string is attached to the scene so
            // the network loads the ad that won. Other types load without it.
            if (getBiddingType() == 0) {
                String token = getHbResponseStr();
                builder.setBidResponseV2(token);
            }

            KsAdSDK.getLoadManager().loadBannerAd(builder.build(), this);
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
     * Delegates to the shared helper. The local extras map may lose its "TB_UserId" entry as a
     * side effect.
     */
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExt, Map<String, Object> serverExt) {
        return AdapterProxy.createBidToken(localExt, serverExt);
    }


    /**
     * Ignored until a banner has loaded, because the callback passed to the shared helper wraps
     * the loaded `bannerAd`.
     */
    @Override
    public void notifyBiddingResult(final WMBidResult result) {
        if (bannerAd == null) {
            return;
        }
        AdapterProxy.notifyBiddingResult(result, new BannerLogMessage(bannerAd, 16));
    }

    @Override
    public boolean isReady() {
        return bannerAd != null && bannerView != null;
    }

    /**
     * The interaction callbacks arrive because this object is passed as the listener to `getView`.
     */
    @Override
    public void onAdClicked() {
        LogFactory.getLogger().i(TAG, new logging.LogMessage(22));
        callBannerAdClick();
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i(TAG, new LogMessage(3));
        callBannerAdShow();
    }

    /**
     * Appends the network's code and message to a copy of `ERROR_ADN_SHOW`, e.g. "; onAdShowError:
     * 5; msg", before reporting the show failure.
     */
    @Override
    public void onAdShowError(int code, String msg) {
        LogFactory.getLogger().i(TAG, new PointLogMessage(code, msg, 14));
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() + String.format("; onAdShowError: %d; %s", code, msg));
        callBannerAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onAdClose() {
        LogFactory.getLogger().i(TAG, new LogMessage(0));
        callBannerAdClosed();
    }

    /**
     * Load failures from the network are forwarded with the network's own code and message,
     * without mapping them to a `TBError`.
     */
    @Override
    public void onError(int code, String msg) {
        LogFactory.getLogger().i(TAG, new PointLogMessage(code, msg, 15));
        callLoadFail(new WMAdapterError(code, msg));
    }

    /**
     * A null ad fails with internal code 143. Otherwise the ad is kept and its view is built with
     * the context saved in `loadAd`. For bidding type 1, the ad's ECPM is reported as the bid
     * price before load success. Load success is reported even if building the view threw.
     */
    @Override
    public void onBannerAdLoad(KsBannerAd ad) {
        LogFactory.getLogger().i(TAG, new BannerLoadLogMessage(ad, 3));
        if (ad == null) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            StringBuilder message = CommonUtils.applyInternalCode(tbError, 143)
                    .append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空");
            tbError.setMessage(message.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            return;
        }

        bannerAd = ad;
        try {
            bannerView = ad.getView(appContext, this, new KsAdVideoPlayConfig.Builder().build());
        } catch (Throwable throwable) {
            LogFactory.getLogger().i(TAG, new ErrorLogMessage(throwable, 5));
        }
        if (getBiddingType() == 1) {
            int ecpm = ad.getECPM();
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess();
    }

    /**
     * Once an ad is loaded, this returns the request id map from the shared helper, which may be
     * null when the ad has no "llsid". Before that, it returns the base class value.
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (bannerAd != null) {
            return AdapterProxy.getRequestId(bannerAd.getMediaExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public Object getChannelObject() {
        return bannerAd;
    }

}
