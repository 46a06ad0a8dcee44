/*
 * Stand-in for the GDT (com.qq.e) SDK's global settings: it keeps the personalization state, the
 * privacy flags, the app-install collection switch and the extra user data, which the SDK info of
 * a bidding token reports.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {

    private static int personalizedState;
    private static Map<String, Boolean> privacyFlags = new HashMap<>();
    private static boolean collectAppInstallStatus;
    private static Map<String, String> extraUserData = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> flags) {
        privacyFlags = new HashMap<>(flags);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData = new HashMap<>(data);
    }

    /**
     * The settings in force, by name.
     */
    public static Map<String, Object> privacyInfo() {
        Map<String, Object> info = new HashMap<>(privacyFlags);
        info.putAll(extraUserData);
        info.put("personalized_state", personalizedState);
        info.put("collect_app_install", collectAppInstallStatus);
        return info;
    }
}
