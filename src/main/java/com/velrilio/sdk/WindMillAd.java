/*
 * The app's entry to the SDK. start keeps the app's settings and has the plugin host load the core
 * with them; the ad networks' adapters read the app's privacy choices and ad settings back through
 * sharedAds(). Until start has been called the settings are a fresh WMSDKConfig with its defaults.
 */
package com.velrilio.sdk;

import android.content.Context;

import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.IWindMillSDK;
import com.velrilio.sdk.host.Athena;

public class WindMillAd {

    private static final WindMillAd SHARED = new WindMillAd();

    private volatile WMSDKConfig sdkConfig;

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    public void start(Context context, WMSDKConfig config, Result<IWindMillSDK, WindMillError> callback) {
        LogFactory.getLogger().i("WindMillAd", WindMillAd::e);
        this.sdkConfig = config;
        Athena.getInstance().init(context, null, config, callback);
    }

    public WMSDKConfig getSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new WMSDKConfig();
        }
        return sdkConfig;
    }

    public WMAdConfig getAdConfig() {
        return getSdkConfig().getAdConfig();
    }

    public boolean isPersonalizedAdvertisingOn() {
        return getSdkConfig().isPersonalizedAdEnabled();
    }

    public boolean isProgrammaticRecommendOn() {
        return getSdkConfig().isProgrammaticRecommendEnabled();
    }

    public boolean isProgrammaticRecommendSet() {
        return getSdkConfig().isProgrammaticRecommendSet();
    }

    public boolean isAdult() {
        return getSdkConfig().isAdult();
    }

    public int getUserAge() {
        return getSdkConfig().getUserAge();
    }

    public boolean isSupportMultiProcess() {
        return getSdkConfig().isSupportMultiProcess();
    }

    public static String e() {
        return "WindMillAd start: init the plugin host";
    }
}
