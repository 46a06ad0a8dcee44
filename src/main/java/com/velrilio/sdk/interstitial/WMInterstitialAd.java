/*
 * The public interstitial ad object; a and a(String) build the log lines of its filter and
 * placement.
 */
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.WMAdFilter;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMBaseAd;

public class WMInterstitialAd extends WMBaseAd {

    public WMInterstitialAd(WindMillAdRequest request) {
        super(request);
    }

    public String a(WMAdFilter filter) {
        return "setAdFilter: " + filter;
    }

    public static String a(String placementId) {
        return "WMInterstitialAd placementId: " + placementId;
    }
}
