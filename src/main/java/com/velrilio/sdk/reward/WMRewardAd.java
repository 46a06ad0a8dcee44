/*
 * The public rewarded video ad object; a(String) builds the log line of its placement.
 */
package com.velrilio.sdk.reward;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMBaseAd;

public class WMRewardAd extends WMBaseAd {

    public WMRewardAd(WindMillAdRequest request) {
        super(request);
    }

    public static String a(String placementId) {
        return "WMRewardAd placementId: " + placementId;
    }
}
