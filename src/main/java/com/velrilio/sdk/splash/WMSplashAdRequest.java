/*
 * A splash ad load: besides the common request it carries the app title and description shown
 * under the ad, and whether the ad stays up until the app hides it.
 */
package com.velrilio.sdk.splash;

import com.velrilio.sdk.WindMillAdRequest;

import java.util.Map;

public class WMSplashAdRequest extends WindMillAdRequest {

    public static final int AD_TYPE = 2;

    private String appTitle;
    private String appDesc;
    private boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(AD_TYPE, placementId, userId, options);
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
