/*
 * Sets up a second ad SDK for the mediation layer and holds static helpers that its ad adapters
 * share. initializeADN and notifyPrivacyStatusChange copy the host's personalization and privacy
 * choices into the SDK's global settings, and initialization does this before the SDK is started.
 * The static helpers build the maps used in bidding (buyer info, win and loss notices, request
 * id), send win and loss notices for an ad, and pull a numeric detail code out of an error
 * message. Only the customController field holds state, and it is refreshed from the ad config on
 * each init or privacy change.
 */
package com.velrilio.gdt;

import app.adapter.LogMessage;

import calretra.bridge.BiddingMapLogMessage;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.PersonalizedStatusLog;
import calretra.bridge.SensorStatusLog;

import app.adapter.express.DownloadConfirmHandler;
import app.adapter.express.GdtStartListener;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only customController is instance state here, and every other helper is static and can be called
 * without an instance.
 */
public class AdapterProxy extends WMCustomAdapterProxy {

    /**
     * 广点通下载确认监听实现
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmHandler();

    /**
     * 客户端权限管理对象
     */
    public WMCustomController customController;

    /**
     * customController keeps the last non-null controller seen, because initializeADN and
     * notifyPrivacyStatusChange never set it back to null.
     */
    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    /**
     * Settings are applied first (personalization, then privacy flags, app-install collection and
     * sensor data), then callInitBefore runs, then the SDK is initialized without starting and
     * finally started. Any throwable becomes callInitFail.
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> adNetworkSlotId) {
        try {

            //当前是否是个性化广告
            boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();

            // The flag is inverted for the SDK: 0 when personalized ads are on, 1 when off. It is
            // applied before the app id is checked, so it is set even when init then fails.
            LogFactory.getDebugger().d("gdt.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 9));

            //是否同意个性化广告，取反
            GlobalSetting.setPersonalizedState(isPersonalizedAdvertisingOn ? 0 : 1);

            //获取appId
            String appId = (String) adNetworkSlotId.get("appId");

            LogFactory.getDebugger().d("gdt.AdapterProxy", new logging.LogMessage(7));

            // An empty app id ends init with an error before the SDK is touched, and the start
            // listener never runs.
            if (TextUtils.isEmpty(appId)) {
                TBError error = TBError.ERROR_ADN_INIT.copy();
                error.setMessage(error.getMessage() + "; 渠道AppId为空");
                callInitFail(error.getErrorCode(), error.getMessage());
                return;
            }

            //获取客户端权限管理类对象
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            // The field is only replaced when the config supplies a controller, so a controller
            // from an earlier call stays in use.
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {
                customController = wmAdConfig.getCustomController();
            }

            // Without any controller, none of the privacy, app-install or sensor settings are
            // sent, and the SDK keeps whatever it had.
            if (customController != null) {

                //设置可获取用户隐私信息
                GlobalSetting.setAgreeReadPrivacyInfo(buildPrivacyFlags(customController, isPersonalizedAdvertisingOn));

                //是否开启收集应用安装状态，仅在个性化广告开启且允许获取应用列表时开启
                GlobalSetting.setEnableCollectAppInstallStatus(isPersonalizedAdvertisingOn && customController.isCanUseAppList());

                //是否上报传感器信息
                HashMap<String, String> sensorMap = new HashMap<>(1);
                LogFactory.getDebugger().d("gdt.AdapterProxy", new SensorStatusLog(customController, 3));
                // The SDK gets "1" when sensor use is allowed and "0" otherwise.
                sensorMap.put("sensor_ts", customController.isCanUseSensor() ? "1" : "0");

                GlobalSetting.setExtraUserData(sensorMap);
            }

            //准备初始化
            callInitBefore(null);

            //初始化SDK
            GDTAdSdk.initWithoutStart(context, appId);

            //启动SDK
            GDTAdSdk.start(new GdtStartListener(this));
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            // The exception's message is kept only as the internal message, while callInitFail
            // receives the generic text with the crash note.
            TBError error = TBError.ERROR_ADN_INIT.copy();
            error.setMessage(error.getMessage() + "; 渠道初始化崩溃异常");
            error.setInternalMsg(throwable.getMessage());
            callInitFail(error.getErrorCode(), error.getMessage());
        }
    }

    /**
     * Applies the same settings as initializeADN without touching the app id or starting the SDK.
     * It reads the personalization flag again at the end, and exceptions are only printed in debug
     * mode.
     */
    @Override
    public void notifyPrivacyStatusChange() {
        try {
            //当前是否是个性化广告
            boolean isPersonalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();

            LogFactory.getDebugger().d("gdt.AdapterProxy", new PersonalizedStatusLog(isPersonalizedAdvertisingOn, 8));

            //获取客户端权限管理类对象
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {
                customController = wmAdConfig.getCustomController();
            }

            if (customController != null) {

                //设置可获取用户隐私信息
                GlobalSetting.setAgreeReadPrivacyInfo(buildPrivacyFlags(customController, isPersonalizedAdvertisingOn));

                //是否开启收集应用安装状态，仅在个性化广告开启且允许获取应用列表时开启
                GlobalSetting.setEnableCollectAppInstallStatus(isPersonalizedAdvertisingOn && customController.isCanUseAppList());

                //是否上报传感器信息
                HashMap<String, String> sensorMap = new HashMap<>(1);
                LogFactory.getDebugger().d("gdt.AdapterProxy", new SensorStatusLog(customController, 2));
                sensorMap.put("sensor_ts", customController.isCanUseSensor() ? "1" : "0");

                GlobalSetting.setExtraUserData(sensorMap);
            }

            //是否同意个性化广告，取反
            GlobalSetting.setPersonalizedState(WindMillAd.sharedAds().isPersonalizedAdvertisingOn() ? 0 : 1);

        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * 获取竞价所需的 buyer_id 与 sdk_info，任一为空时返回 null
     */
    public static HashMap buildBuyerInfo(Map localExtra) {
        // A null localExtra throws inside the try and also returns null.
        try {
            String placementId = (String) localExtra.get("placementId");
            String buyer_id = GDTAdSdk.getGDTAdManger().getBuyerId(null);
            String sdk_info = GDTAdSdk.getGDTAdManger().getSDKInfo(placementId);
            // Both values must be non-empty, so a partial map is never returned.
            if (!TextUtils.isEmpty(buyer_id) && !TextUtils.isEmpty(sdk_info)) {
                HashMap hashMap = new HashMap();
                hashMap.put("buyer_id", buyer_id);
                hashMap.put("sdk_info", sdk_info);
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
     * 发送竞胜/竞败通知
     *
     * @param customBaseAd 广点通广告对象
     */
    public static void sendWinLossNotification(WMBidResult wmBidResult, LiteAbstractAD customBaseAd, WMCustomBaseAdapter adapter) {
        // A win notice is always sent. A loss notice is sent only when adapter.isReady(), so an ad
        // that never loaded gets no loss notice.
        try {

            LogFactory.getLogger().i("gdt.AdapterProxy", new BiddingResultLogMessage(wmBidResult, 10));

            // A null result or ad throws inside the try and is only printed in debug mode.
            if (wmBidResult.isWin) {
                //竞胜
                HashMap<String, Object> winMap = buildBidResultMap(wmBidResult);

                LogFactory.getLogger().d("gdt.AdapterProxy", new BiddingMapLogMessage(5, winMap));

                customBaseAd.sendWinNotification(winMap);
            } else {
                //竞败
                if (adapter.isReady()) {
                    HashMap<String, Object> lossMap = buildBidResultMap(wmBidResult);

                    LogFactory.getLogger().d("gdt.AdapterProxy", new BiddingMapLogMessage(6, lossMap));

                    if (wmBidResult.isWin) {
                        customBaseAd.sendWinNotification(lossMap);
                    } else {
                        customBaseAd.sendLossNotification(lossMap);
                    }
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 竞胜/竞败通知信息
     */
    public static HashMap<String, Object> buildBidResultMap(WMBidResult wmBidResult) {
        // Win and loss maps carry different keys, and the prices are turned into ints with
        // NumberUtils.parseInt.
        HashMap<String, Object> map = new HashMap<>();
        if (wmBidResult.isWin) {
            map.put("expectCostPrice", NumberUtils.parseInt(wmBidResult.winEcpm));
            map.put("highestLossPrice", NumberUtils.parseInt(wmBidResult.lossEcpm));
            // The highest losing price is set to 0 when it is above the winning price. For
            // example, win "100" with loss "150" sends 0, while win "100" with loss "80" sends 80.
            if (NumberUtils.parseDouble(wmBidResult.lossEcpm) > NumberUtils.parseDouble(wmBidResult.winEcpm)) {
                map.put("highestLossPrice", 0);
            }
        } else {
            map.put("winPrice", NumberUtils.parseInt(wmBidResult.winEcpm));

            // -1 marks no mapping: a null reason or one not listed below leaves lossReason out of
            // the map.
            int losReason = -1;
            if (wmBidResult.loseReason != null) {
                switch (wmBidResult.loseReason) {
                    case NO_FILL:
                        losReason = 2;
                        break;
                    case TIMEOUT:
                        losReason = 101;
                        break;
                    case BID_FAIL:
                        losReason = 1;
                        break;
                    case LOW_FLOOR_PRICE:
                    case OTHER:
                        // A low floor price and OTHER share the same code, 10001.
                        losReason = 10001;
                        break;
                }
            }

            if (losReason != -1) {
                map.put("lossReason", losReason);
            }

            // The bid type is mapped through WMBidResult.getBidType with 16 as the first argument.
            map.put("adnId", WMBidResult.getBidType(16, wmBidResult.bidType));
        }
        return map;
    }

    /**
     * 发送竞胜/竞败通知：广点通信息流
     */
    public static void notifyNativeBiddingResult(WMBidResult wmBidResult, NativeUnifiedADData customNativeAd, WMCustomBaseAdapter adapter) {
        try {
            // Nothing is sent, not even a log line, while the adapter is not ready.
            if (adapter.isReady()) {

                HashMap<String, Object> biddingMap = buildBidResultMap(wmBidResult);
                // The map is built first, but a null ad only logs and returns without sending
                // anything.
                if (customNativeAd == null) {
                    LogFactory.getLogger().d("gdt.AdapterProxy", new LogMessage(27));
                    return;
                }

                LogFactory.getLogger().d("gdt.AdapterProxy", new BiddingMapLogMessage(4, biddingMap));

                if (wmBidResult.isWin) {
                    customNativeAd.sendWinNotification(biddingMap);
                } else {
                    customNativeAd.sendLossNotification(biddingMap);
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提取相关错误码
     */
    public static String extractDetailCode(String message) {
        try {
            //解析三方相关错误码
            if (!TextUtils.isEmpty(message)) {
                // The colon is full-width, and any run of spaces may follow it. For example,
                // "…详细码：  4041" yields "4041", and only the first match is used.
                String reg = "详细码：[\\ ]*(\\d+)";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }

        // An empty message, no match or an exception all give an empty string, never null.
        return "";
    }

    /**
     * 用户数据收集权限 {mac_address => false，android_id:不允许获取 android_id 时为 false，ssid => false，bssid => false，wipaddr => false，mipaddr => false，cell_id:是个性化时，取决于是否允许获取位置信息，否则为 false，device_id => false，netop => false }
     *
     * @param isPersonalized   是否个性化
     */
    public static HashMap buildPrivacyFlags(WMCustomController customController, boolean isPersonalized) {
        HashMap map = new HashMap();
        map.put("mac_address", false);

        //禁止获取android_id则传false
        if (!customController.isCanUseAndroidId()) {
            // When android_id is allowed, the key is left out rather than set to true.
            map.put("android_id", false);
        }

        map.put("ssid", false);
        map.put("bssid", false);
        map.put("wipaddr", false);
        map.put("mipaddr", false);
        // The cell_id flag is true only when ads are personalized and location use is allowed, so
        // turning off personalization alone sets it to false.
        map.put("cell_id", isPersonalized && customController.isCanUseLocation());
        map.put("device_id", false);
        map.put("netop", false);
        return map;
    }

    /**
     * 从媒体扩展信息中提取 request_id，非字符串时为空串
     */
    public static HashMap buildRequestIdMap(Map mediaExtraMap) {

        // A null map gives null, not an empty map.
        if (mediaExtraMap != null) {
            HashMap map = new HashMap();
            Object request_id = mediaExtraMap.get("request_id");
            // A missing key is treated like a non-String value, so the map always holds
            // "request_id".
            map.put("request_id", request_id instanceof String ? String.valueOf(request_id) : "");
            return map;
        }
        return null;
    }
}
