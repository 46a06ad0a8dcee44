/*
 * Connects the WindMill mediation layer to the KsAdSDK network. `initializeADN` builds an
 * `SdkConfig` from the server map and the shared `WindMillAd` privacy settings, then reports the
 * result through `callInitSuccess` or `callInitFail`. `notifyPrivacyStatusChange` applies those
 * privacy flags again later. The static helpers are shared by the banner and interstitial
 * adapters. `createBidToken` turns a placement id and local extras into a bid token map.
 * `notifyBiddingResult` converts a `WMBidResult` into either a win-price report or an
 * exposure-failed report. `getRequestId` pulls the network request id out of an ad's media extra
 * info.
 */
package com.velrilio.kuaishou;

import logging.LogMessage;

import adapter.kuaishou.AdEventCallback;
import adapter.kuaishou.InitCallbackAdapter;
import adapter.kuaishou.KsCustomControllerAdapter;
import adapter.kuaishou.LazyBidFailLog;
import adapter.kuaishou.LazyResultLog;

import calretra.bridge.BiddingMapLogMessage;
import calretra.bridge.NativeLoadLogMessage;

import app.adapter.ErrorLogMessage;
import app.adapter.express.EventLogMessage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = "kuaishou.AdapterProxy";

    /**
     * Filled in `initializeADN` from the global `WMAdConfig` when a custom controller is
     * configured; stays null otherwise.
     */
    public WMCustomController customController;

    /**
     * Returns a new map holding "request_id" taken from the "llsid" entry, or null when the map or
     * that entry is absent. For example, an llsid of 98765 becomes {"request_id": "98765"} through
     * `toString`.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Object llsid = map.get("llsid");
        LogFactory.getLogger().d(TAG, new NativeLoadLogMessage(llsid, 4));
        if (llsid != null) {
            HashMap<String, Object> customData = new HashMap<String, Object>();
            customData.put("request_id", llsid.toString());//将三方广告请求id存储在此map中
            LogFactory.getLogger().d(TAG, new BiddingMapLogMessage(9, customData));
            return customData;
        }
        return null;
    }

    /**
     * Builds a `KsScene` for the placement and asks the load manager for a bid request token. The
     * result is {"sdkToken": token}. It is null when the token is empty or when any step throws,
     * for instance a null serverExtra map or a placement id that is missing.
     */
    public static HashMap createBidToken(Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            // A trailing L or l is dropped before the id is parsed as a long, so "12345L" becomes
            // 12345.
            if (placementId.endsWith("L") || placementId.endsWith("l")) {
                placementId = placementId.substring(0, placementId.length() - 1);
            }
            // Only the String "1" switches orientation to 2. Any other value stays 1, including an
            // Integer 1 or a missing entry.
            int playDirection = 1;
            Object orientationObj = serverExtra.get("playDirection");
            if (orientationObj != null && orientationObj.equals("1")) {
                playDirection = 2;
            }
            Map<String, String> imp_ext = new HashMap<>();
            if (localExtra != null) {
                try {
                    Object userIdObj = null;
                    // The user id is moved into its own "thirdUserId" field. It is also removed
                    // from the caller's map, so it is not serialized again into "extraData" and is
                    // gone from that map afterwards.
                    userIdObj = localExtra.get("TB_UserId");
                    if (userIdObj != null) {
                        imp_ext.put("thirdUserId", (String) userIdObj);
                    }
                    localExtra.remove("TB_UserId");
                    String extraData = JSONSerializer.Serialize(localExtra);
                    imp_ext.put("extraData", extraData);
                } catch (Exception e) {
                    if (LogFactory.getLogger().isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            KsScene ksScene =
                    new KsScene.Builder(NumberUtils.parseLong(placementId))
                            .screenOrientation(playDirection)
                            .rewardCallbackExtraData(imp_ext)
                            .build();
            String token = KsAdSDK.getLoadManager().getBidRequestTokenV2(ksScene);
            // An empty token is treated like a failure and yields null rather than a map with an
            // empty value.
            if (!TextUtils.isEmpty(token)) {
                HashMap hashMap = new HashMap();
                hashMap.put("sdkToken", token);
                return hashMap;
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing when either argument is null. Any exception is logged rather than rethrown, so
     * a bad result never reaches the caller.
     */
    public static void notifyBiddingResult(final WMBidResult result, final AdEventCallback adEventCallback) {
        try {
            if (result == null || adEventCallback == null) {
                return;
            }
            // On a win, the parsed `winEcpm` and `lossEcpm` strings are passed straight to
            // `onBidEcpm` as the winning and slot prices.
            if (result.isWin) {
                long winEcpm = NumberUtils.parseLong(result.winEcpm);
                long slotEcpm = NumberUtils.parseLong(result.lossEcpm);
                LogFactory.getLogger().i(TAG, new LazyResultLog(winEcpm, slotEcpm, 0));
                adEventCallback.onBidEcpm(winEcpm, slotEcpm);
            } else {
                // Maps the loss reason to the numeric code sent with `onExposureFailed`: BID_FAIL
                // gives 2, LOW_FLOOR_PRICE 1, CACHE_EXPIRED 3, FILTER_PRODUCT 4. A null or any
                // other reason keeps 0.
                Integer code = 0;
                if (result.loseReason != null) {
                    switch (result.loseReason) {
                        case BID_FAIL:
                            code = 2;
                            break;
                        case LOW_FLOOR_PRICE:
                            code = 1;
                            break;
                        case FILTER_PRODUCT:
                            code = 4;
                            break;
                        case CACHE_EXPIRED:
                            code = 3;
                            break;
                        default:
                            break;
                    }
                }
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                // `ecpmType` is only used in the log line below and is not passed to the network.
                int ecpmType = result.adn == 19 ? 1 : 2;
                //是否展示
                int isShow = 2;
                // `isShow` and `isClick` default to 2 when the result leaves them null. Otherwise
                // they take the enum's `getValue()`.
                if (result.isShow != null) {
                    isShow = result.isShow.getValue();
                }
                //是否点击
                int isClick = 2;
                if (result.isClick != null) {
                    isClick = result.isClick.getValue();
                }
                adExposureFailedReason.setIsClick(isClick);
                adExposureFailedReason.setIsShow(isShow);
                //adn name
                String adnName = "other";
                // Only adn 13, 16 and 21 get a fixed name; every other adn value is reported as
                // "other".
                switch (result.adn) {
                    case 13:
                        adnName = "chuanshanjia";
                        break;
                    case 16:
                        adnName = "guangdiantong";
                        break;
                    case 21:
                        adnName = "baidu";
                        break;
                }
                adExposureFailedReason.setAdnName(adnName);
                // Optional fields are set only when non-empty, so blank strings leave the reason
                // object's defaults untouched.
                if (!TextUtils.isEmpty(result.adUserName)) {
                    adExposureFailedReason.setAdUserName(result.adUserName);
                }
                if (!TextUtils.isEmpty(result.adTitle)) {
                    adExposureFailedReason.setAdTitle(result.adTitle);
                }
                // The win price is parsed as an int here, while the win branch above parses it as
                // a long.
                if (!TextUtils.isEmpty(result.winEcpm)) {
                    adExposureFailedReason.setWinEcpm(NumberUtils.parseInt(result.winEcpm));
                }
                LogFactory.getLogger().i(TAG, new LazyBidFailLog(ecpmType, isShow, isClick, code, adnName, result));
                adEventCallback.onExposureFailed(code, adExposureFailedReason);
            }
        } catch (Exception e) {
            LogFactory.getLogger().e(TAG, new ErrorLogMessage(e, 6));
        }
    }

    /**
     * Initializes KsAdSDK once per process. It reads "appId", "apiKey" and an optional "appName"
     * from the map, applies the privacy flags and a custom controller adapter, and lets
     * `callInitBefore` adjust the builder. Unless the SDK was already initialized, it then calls
     * `init`. Any throwable ends in `callInitFail` with the crash message.
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            Object appIdObj = map.get("appId");
            Object clientObj = null;
            clientObj = map.get("apiKey");
            LogFactory.getDebugger().d(TAG, new LogMessage(7));
            String appId = (String) appIdObj;
            String apiKey = (String) clientObj;
            // An empty app id fails immediately, before any SDK setting is touched. A missing or
            // empty api key is not checked here.
            if (TextUtils.isEmpty(appId)) {
                TBError tbError = TBError.ERROR_ADN_INIT.copy();
                tbError.setMessage(tbError.getMessage() + "; 渠道AppId为空");
                callInitFail(tbError.getErrorCode(), tbError.getMessage());
                return;
            }
            // The app name comes from the map, or else from the package label. If either lookup
            // throws, the name stays "unknown" and initialization goes on.
            String appName = "unknown";
            try {
                Object appNameObj = map.get("appName");
                if (appNameObj != null && !TextUtils.isEmpty((CharSequence) appNameObj)) {
                    appName = (String) appNameObj;
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
                }
            } catch (Throwable throwable) {
            }
            // Personal recommendation is always set. Programmatic recommendation is set only when
            // the host app has chosen a value, so an unset choice leaves the SDK's own default.
            final boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            KsAdSDK.setPersonalRecommend(personalizedAdvertisingOn);
            LogFactory.getDebugger().d(TAG, new EventLogMessage(21));

            if (WindMillAd.sharedAds().isProgrammaticRecommendSet()) {
                KsAdSDK.setProgrammaticRecommend(WindMillAd.sharedAds().isProgrammaticRecommendOn());
            }
            // Assigned before the builder receives a `KsCustomControllerAdapter` wrapping this
            // proxy.
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {
                this.customController = wmAdConfig.getCustomController();
            }
            boolean startForInit = false;
            //声明KsAdSDK全局配置
            SdkConfig.Builder configBuilder = new SdkConfig.Builder().appName(appName).showNotification(true)
                    .customController(new KsCustomControllerAdapter(this));

            // `setStartCallback` is looked up by reflection because the SDK may lack it. If it is
            // absent, `getMethod` throws, the throwable is swallowed, and `startForInit` stays
            // false, so success is reported directly after `init`.
            try {
                Method method = configBuilder.getClass().getMethod("setStartCallback", KsInitCallback.class);
                if (method != null) {
                    method.invoke(configBuilder, new InitCallbackAdapter(AdapterProxy.this));
                    startForInit = true;
                }
            } catch (Throwable throwable) {
                if (LogFactory.getLogger().isDebug()) {
                    throwable.printStackTrace();
                }
            }
            // The hook runs before `appId` and `appKey` are applied, so those two values always
            // come from the map even if the hook set them.
            callInitBefore(configBuilder);
            SdkConfig config = configBuilder.appId(appId).appKey(apiKey).build();
            // When the SDK is already initialized, success is reported without calling `init`
            // again, and the freshly built config is not applied.
            if (KsAdSDK.haseInit()) {
                callInitSuccess();
            } else {
                KsAdSDK.init(context, config);
                // With a start callback registered, no direct success call is made on this path.
                // Success is left to the `InitCallbackAdapter` given to the builder, and only a
                // failure of the reflective `start` call is reported here.
                if (startForInit) {
                    try {
                        Method start = KsAdSDK.class.getMethod("start");
                        start.invoke(null);
                    } catch (Throwable throwable) {
                        TBError tbError = TBError.ERROR_ADN_INIT.copy();
                        tbError.setMessage(tbError.getMessage() + "; 渠道初始化崩溃异常");
                        tbError.setInternalMsg(throwable.getMessage());
                        callInitFail(tbError.getErrorCode(), tbError.getMessage());
                    }
                } else {
                    callInitSuccess();
                }
            }
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_INIT.copy();
            tbError.setMessage(tbError.getMessage() + "; 渠道初始化崩溃异常");
            tbError.setInternalMsg(throwable.getMessage());
            callInitFail(tbError.getErrorCode(), tbError.getMessage());
        }
    }

    @Override
    public String getChannelAppId() {
        return KsAdSDK.getAppId();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }

    /**
     * Pushes the current `WindMillAd` privacy flags to KsAdSDK again, following the same rule as
     * `initializeADN`: programmatic recommendation changes only when it has been set. Exceptions
     * are swallowed.
     */
    @Override
    public void notifyPrivacyStatusChange() {
        try {
            LogFactory.getDebugger().d(TAG, new EventLogMessage(22));
            KsAdSDK.setPersonalRecommend(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            if (WindMillAd.sharedAds().isProgrammaticRecommendSet()) {
                KsAdSDK.setProgrammaticRecommend(WindMillAd.sharedAds().isProgrammaticRecommendOn());
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
