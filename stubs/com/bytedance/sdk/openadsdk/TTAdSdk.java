/*
 * Stand-in for the Pangle ad SDK's entry point. init keeps the context and the settings; start
 * checks the app id (digits only, as the network issues them) and then reports success, or fails
 * with the reason. Until it has started, every ad request ends in the load-error callback.
 * updateAdConfig replaces the settings the later requests and tokens use.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    static Context context;
    static TTAdConfig config;
    private static volatile boolean ready;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static void init(Context appContext, TTAdConfig adConfig) {
        context = appContext;
        config = adConfig;
    }

    public static void start(Callback callback) {
        TTAdConfig started = config;
        if (started == null || context == null) {
            callback.fail(AdServer.NOT_STARTED, "init(context, config) was not called, reason: " + AdServer.NOT_STARTED);
        } else if (TextUtils.isEmpty(started.appId) || !TextUtils.isDigitsOnly(started.appId)) {
            callback.fail(AdServer.BAD_APP_ID, "app id \"" + started.appId + "\" is malformed, reason: " + AdServer.BAD_APP_ID);
        } else {
            ready = true;
            callback.success();
        }
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (adConfig != null) {
            config = adConfig;
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
