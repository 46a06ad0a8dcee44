/*
 * The Sigmob splash adapter's log texts, which the shared lazy log values (AdErrorValue,
 * SplashAdValue, ApiLookup, MapLogMessage, BiddingResultLogMessage, AdapterDispatcher) read. The
 * splash ad itself is not in the program: no file uses a Sigmob splash API, so only the placement
 * and these texts are kept.
 */
package com.velrilio.sigmob;

import com.sigmob.windad.WindAdError;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

public class SplashAdAdapter {

    public static final String logTag = "sigmob.SplashAdAdapter";

    public String placementId;

    public final String getShowAdLog() {
        return "showAd:" + placementId;
    }

    public final String getLoadAdLog(int adType) {
        return "loadAd:" + placementId + ":" + adType;
    }

    public static String getLoadErrorLog(WindAdError error) {
        return "onSplashAdLoadFail: " + error;
    }

    public static String getLoadSuccessLog(String placementId) {
        return "onSplashAdLoadSuccess:" + placementId;
    }

    public static String getClickLogMessage() {
        return "onSplashAdClicked";
    }

    public static String getBiddingMapLog(Map map) {
        return "notifyBiddingResult map: " + map;
    }

    public static String getBiddingResultLog(WMBidResult biddingResult) {
        return "notifyBiddingResult: " + biddingResult.isWin + ":" + biddingResult.winEcpm;
    }
}
