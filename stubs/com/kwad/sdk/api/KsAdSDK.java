/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: the SDK's entry. init keeps
 * the app's settings; the SDK has started once init ran without a start callback, or once start()
 * accepted the app id (digits only; any other id ends in the callback's onFail). Loads go through
 * the load manager, which serves requests only after the start. The two recommendation switches are
 * sent with every bid token.
 */
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    static final String TAG = "KsAdSDK";
    static final int ERROR_APP_ID = 40000;

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    static SdkConfig config;
    static Context context;
    private static boolean started;
    static boolean personalRecommend = true;
    static Boolean programmaticRecommend;

    private KsAdSDK() {
    }

    public static boolean init(Context appContext, SdkConfig sdkConfig) {
        context = appContext.getApplicationContext();
        config = sdkConfig;
        if (sdkConfig.startCallback == null) {
            started = validAppId(sdkConfig.appId);
        }
        return started || sdkConfig.startCallback != null;
    }

    public static void start() {
        SdkConfig sdkConfig = config;
        if (sdkConfig == null) {
            throw new IllegalStateException("KsAdSDK.start() before init");
        }
        KsInitCallback callback = sdkConfig.startCallback;
        if (!validAppId(sdkConfig.appId)) {
            if (callback != null) {
                callback.onFail(ERROR_APP_ID, "invalid appId: " + sdkConfig.appId);
            }
            return;
        }
        started = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean haseInit() {
        return started;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void setPersonalRecommend(boolean on) {
        personalRecommend = on;
    }

    public static void setProgrammaticRecommend(boolean on) {
        programmaticRecommend = on;
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static String getSDKVersion() {
        return "1.0.0-standin";
    }

    private static boolean validAppId(String appId) {
        return appId != null && appId.matches("[0-9]+");
    }
}
