/*
 * What the update request says about the SDK: its platform and version, and the app key and
 * channel the app started it with.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.WindMillAd;

public class SdkInfo {

    public static final String SDK_PLATFORM = "android";
    public static final String SDK_VERSION = "1.1.3";

    public static final class InstanceHolder {
        public static final SdkInfo INSTANCE = new SdkInfo();
    }

    public String getSdkPlatform() {
        return SDK_PLATFORM;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getAppKey() {
        return WindMillAd.sharedAds().getSdkConfig().getAppId();
    }

    public String getChannel() {
        return WindMillAd.sharedAds().getSdkConfig().getC();
    }
}
