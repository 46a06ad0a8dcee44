/*
 * Stand-in for the GDT (com.qq.e) SDK's entry point: initWithoutStart keeps the app id, start
 * checks it (a string of digits) and reports through the start listener, posted on the main
 * looper. Until a start succeeds no ad request is served. The manager gives the bidding token's
 * parts: a buyer id from the app id, and SDK info naming the app, the placement and the privacy
 * settings in force.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import org.json.JSONObject;

import java.util.Map;

public final class GDTAdSdk {

    static String appId;
    static boolean started;

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
        started = false;
    }

    public static void start(OnStartListener listener) {
        ServedAd.post(() -> {
            if (appId == null || !appId.matches("\\d+")) {
                listener.onStartFailed(new IllegalStateException("invalid app id: " + appId));
                return;
            }
            started = true;
            listener.onStartSuccess();
        });
    }

    public static Manager getGDTAdManger() {
        return new Manager();
    }

    public static final class Manager {

        public String getBuyerId(Map<String, Object> extra) {
            return started ? "buyer-" + appId : null;
        }

        public String getSDKInfo(String placementId) {
            if (!started || TextUtils.isEmpty(placementId)) {
                return null;
            }
            JSONObject info = new JSONObject(GlobalSetting.privacyInfo());
            try {
                info.put("appId", appId).put("placementId", placementId).put("sdkVersion", SDKStatus.getIntegrationSDKVersion());
            } catch (Exception e) {
                return null;
            }
            return info.toString();
        }
    }
}
