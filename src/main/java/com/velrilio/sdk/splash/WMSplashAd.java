/*
 * The public splash ad object; a(String) builds the log line of its placement.
 */
package com.velrilio.sdk.splash;

import com.velrilio.sdk.base.WMBaseAd;

public class WMSplashAd extends WMBaseAd {

    public WMSplashAd(WMSplashAdRequest request) {
        super(request);
    }

    public static String a(String placementId) {
        return "WMSplashAd placementId: " + placementId;
    }
}
