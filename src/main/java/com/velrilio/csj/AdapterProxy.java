/*
 * Initializes the TTAdSdk network for the WindMill mediation layer and provides static helpers its
 * adapters use for bidding. initializeADN reads appId and useMediation from the extras and builds
 * a TTAdConfig with an age group, personalization data and a controller proxy. It then either
 * reports success immediately if the SDK is already ready, or starts the SDK with an InitCallback
 * that reports back. The built config is kept so notifyPrivacyStatusChange can rewrite its
 * personalization data and push it to the SDK later; before initialization that call does nothing.
 * The static helpers build bidding tokens, extract request ids and reason codes, and turn a
 * WMBidResult into win or loss calls on a BiddingResultListener.
 */
package com.velrilio.csj;

import logging.LogMessage;

import calretra.bridge.PersonalizedStatusLog;
import calretra.bridge.BiddingResultLogMessage;

import app.adapter.LazyDispatcher;
import app.adapter.PrivacyLogMessage;
import app.adapter.CustomControllerProxy;
import app.adapter.InitCallback;
import app.adapter.BiddingResultListener;
import app.adapter.ErrorLogMessage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdapterProxy extends WMCustomAdapterProxy {
    /**
     * Null until initializeADN builds it. Shared with notifyPrivacyStatusChange, which mutates and
     * re-applies it.
     */
    public TTAdConfig adConfig;

    /**
     * Copied from the WindMill ad config during init when one is present; otherwise any earlier
     * value is kept.
     */
    public WMCustomController customController;

    @Override
    public void notifyPrivacyStatusChange() {
        try {
            // Read into a local so the null check and the updates below act on the same object.
            TTAdConfig adConfig = this.adConfig;
            if (adConfig != null) {
                LogFactory.getDebugger().d("csj.AdapterProxy", new LogMessage(23));
                // Uses the same personal_ads_type entry as initializeADN: value 1 when
                // personalized advertising is on, otherwise 0.
                String data = WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ?
                        "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]" :
                        "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
                adConfig.setData(data);
                TTAdSdk.updateAdConfig(adConfig);
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            LogFactory.getLogger().e("csj.AdapterProxy", new ErrorLogMessage(e, 0));
        }
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        try {
            String appId = (String) extra.get("appId");

            boolean useMediation = false;
            // A missing flag means false. A non-Boolean value throws on the cast and is reported
            // by the outer catch as an init failure.
            Object s = extra.get("useMediation");
            if (s != null) {
                useMediation = (Boolean) s;
            }
            LogFactory.getDebugger().d("csj.AdapterProxy", new LogMessage(7));
            // An empty appId fails initialization before the SDK is touched.
            if (TextUtils.isEmpty(appId)) {
                final TBError tbError = TBError.ERROR_ADN_INIT.copy();
                tbError.setMessage(tbError.getMessage() + "; 渠道AppId为空");
                callInitFail(tbError.getErrorCode(), tbError.getMessage());
                return;
            }

            String appName;
            // Any failure looking up the label, including a label that is not a String, falls back
            // to "unknown" instead of failing init.
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Throwable throwable) {
                appName = "unknown";
            }
            
            String data = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            LogFactory.getDebugger().d("csj.AdapterProxy", new LogMessage(24));
            if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
                data = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
            }

            WMAdConfig wmConfig = WindMillAd.sharedAds().getAdConfig();
            if (wmConfig != null) {
                WMCustomController wmCustomController = wmConfig.getCustomController();
                if (wmCustomController != null) {
                    customController = wmCustomController;
                }
            }

            final TTAdConfig.Builder builder = new TTAdConfig.Builder();
            int age = WindMillAd.sharedAds().getUserAge();
            boolean isAdult = WindMillAd.sharedAds().isAdult();
            boolean multiProcess = WindMillAd.sharedAds().isSupportMultiProcess();
            LogFactory.getDebugger().d("csj.AdapterProxy", new PrivacyLogMessage(isAdult, age, multiProcess, 0));
            // The adult flag or an age of 18 or more gives group 0, ages 15 to 17 give group 1,
            // and anything lower gives group 2. For example, a non-adult aged 16 gets 1.
            if (isAdult) {
                builder.setAgeGroup(0);
            } else if (age >= 18) {
                builder.setAgeGroup(0);
            } else if (age >= 15) {
                builder.setAgeGroup(1);
            } else {
                builder.setAgeGroup(2);
            }
            builder.titleBarTheme(1)
                    .data(data)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .directDownloadNetworkType(4, 6, 5, 3, 2, 1);
            // CustomControllerProxy receives this proxy, so the SDK's privacy queries are answered
            // through it.
            builder.appId(appId).appName(appName).supportMultiProcess(multiProcess).customController(new CustomControllerProxy(this));

            try {
                // Looked up reflectively so init still works when the builder has no useMediation
                // method. A failure is only logged and the flow continues.
                Method method = builder.getClass().getMethod("useMediation", boolean.class);
                method.invoke(builder, useMediation);
                LogFactory.getDebugger().d("csj.AdapterProxy", new PersonalizedStatusLog(useMediation, 3));
            } catch (Throwable throwable) {
                LogFactory.getLogger().e("csj.AdapterProxy", new LogMessage(25));
                if (LogFactory.getLogger().isDebug()) {
                    throwable.printStackTrace();
                }
            }

            // The base class gets the builder before build(), so any changes it makes end up in
            // adConfig.
            callInitBefore(builder);
            adConfig = builder.build();
            // If the SDK is already ready, success is reported at once and the newly built config
            // is not passed to init.
            if (TTAdSdk.isSdkReady()) {
                callInitSuccess();
            } else {
                TTAdSdk.init(context, adConfig);
                TTAdSdk.start(new InitCallback(this));
            }
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            final TBError tbError = TBError.ERROR_ADN_INIT.copy();
            tbError.setMessage(tbError.getMessage() + "; 渠道初始化崩溃异常");
            tbError.setInternalMsg(throwable.getMessage());
            callInitFail(tbError.getErrorCode(), tbError.getMessage());
        }
    }

    public static HashMap buildBiddingTokenMap(Map localExtra, Map serverExtra) {
        try {
            // The placement comes from serverExtra while the user id and ad type come from
            // localExtra. A null serverExtra throws, which is caught and leads to a null return.
            String placementId = (String) serverExtra.get("placementId");
            String userId = "";
            int adType = 7;
            if (localExtra != null) {
                try {
                    // TB_UserId defaults to an empty string. A missing adtype fails on unboxing
                    // inside this inner catch, so adType stays 7 while any user id already read is
                    // kept.
                    final Object userIdObj = localExtra.get("TB_UserId");
                    if (userIdObj != null) {
                        userId = (String) userIdObj;
                    }
                    adType = (Integer) localExtra.get("adtype");
                } catch (Exception e) {
                    if (LogFactory.getLogger().isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            AdSlot adSlot = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID(userId).build();
            String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, adType);
            // A map of the form {"token": value} is returned only for a non-empty token; an empty
            // token or any exception yields null.
            if (!TextUtils.isEmpty(token)) {
                HashMap tokenMap = new HashMap();
                tokenMap.put("token", token);
                return tokenMap;
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Extracts the numeric code following "reason:" in the given text, or "" if absent.
    public static String extractReasonCode(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // Spaces are allowed between the colon and the digits. For example, "fail, reason:
                // 4002" yields "4002", and only the first match is used.
                Matcher matcher = Pattern.compile("reason:[\\ ]*(\\d+)").matcher(text);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Wraps request_id in a new single-entry map. Returns null when the map or the key is absent,
     * or on any exception.
     */
    public static HashMap extractRequestId(Map payloadMap) {
        try {
            if (payloadMap != null) {
                Object requestId = payloadMap.get("request_id");
                if (requestId != null) {
                    HashMap map = new HashMap();
                    map.put("request_id", requestId);
                    return map;
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return null;
    }

    public static void notifyBiddingResult(WMBidResult bidResult, BiddingResultListener listener) {
        // A null result or listener means no notification at all.
        if (bidResult == null || listener == null) {
            return;
        }
        if (bidResult.isWin) {
            // A win reports the result's lossEcpm as a double. This method has no catch, so parse
            // errors propagate to the caller.
            listener.win(Double.parseDouble(bidResult.lossEcpm));
            LogFactory.getLogger().i("csj.AdapterProxy", new BiddingResultLogMessage(bidResult, 4));
        } else {
            // The winning price stays null when the result carries none, and is passed to loss as
            // null.
            Double winEcpm = bidResult.winEcpm != null ? Double.parseDouble(bidResult.winEcpm) : null;
            String reason = null;

            WMBidResult.LoseReason loseReason = bidResult.loseReason;
            if (loseReason != null) {
                // Lose reasons are mapped to fixed code strings, for example TIMEOUT becomes "2".
                // An unmapped or null reason leaves reason null.
                switch (loseReason) {
                    case TIMEOUT:
                        reason = "2";
                        break;
                    case OTHER:
                        reason = "1";
                        break;
                    case LOW_FLOOR_PRICE:
                        reason = "100";
                        break;
                    case BID_FAIL:
                        reason = "102";
                        break;
                    case CACHE_EXPIRED:
                        reason = "201";
                        break;
                }
            }

            String adn = null;
            // Known network ids are mapped to short names, for example 11 becomes "admob". Any
            // other id leaves adn null.
            switch (bidResult.adn) {
                case 16:
                    adn = "ylh";
                    break;
                case 15:
                    adn = "fan";
                    break;
                case 11:
                    adn = "admob";
                    break;
                case 19:
                    adn = "kuai";
                    break;
                case 21:
                    adn = "bqt";
                    break;
                case 5:
                    adn = "applovin";
                    break;
                case 7:
                    adn = "is";
                    break;
                case 12:
                    adn = "tapjoy";
                    break;
                default:
                    break;
            }
            LogFactory.getLogger().i("csj.AdapterProxy", new LazyDispatcher(0, winEcpm, reason, adn));
            // The listener may receive null for any of the three values when the result lacks
            // them.
            listener.loss(winEcpm, reason, adn);
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Fixed values reported to the WindMill base class for its custom adapter version checks.
        return 2;
    }

    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }

}
