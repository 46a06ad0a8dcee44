/*
 * The banner side of the public ad objects. a_2 is the banner ad that a banner view loads through;
 * the a, b and c methods build the log lines of the banner's settings and show events.
 */
package com.velrilio.sdk.banner;

import android.view.View;

import com.velrilio.sdk.WMAdFilter;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAutoAdLoadListener;
import com.velrilio.sdk.base.WMBaseAd;
import com.velrilio.sdk.common.util.ViewUtil;
import com.velrilio.sdk.mix.custom.IWMCustomMixedAdView;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Set;

public class WMAdViewImpl {

    /**
     * Takes a banner view off the layout it was shown in.
     */
    public static void a(View view) {
        ViewUtil.removeChildFromParent(view);
    }

    public static String a(AdInfo adInfo, View view) {
        return "onAdShow: " + adInfo + " view: " + view;
    }

    public static String a(View view, String placementId) {
        return "addBannerView: " + placementId + " view: " + view;
    }

    public static class a_2 extends WMBaseAd {

        public a_2(WindMillAdRequest request) {
            super(request);
        }

        public String a(Set<Integer> channelIds) {
            return "setFilterChannelId: " + channelIds;
        }

        public String a(WMAutoAdLoadListener listener) {
            return "setAutoLoadListener: " + listener;
        }

        public String a(IWMCustomMixedAdView view) {
            return "setCustomMixAdView: " + view;
        }

        public String a(HashMap<String, Object> customGroup) {
            return "setCustomGroup: " + customGroup;
        }

        public static String b(a_2 ad, WMAdSourceStatusListener listener) {
            return "setAdSourceStatusListener: " + ad + " " + listener;
        }

        public static String c(a_2 ad, WMAdFilter filter) {
            return "setAdFilter: " + ad + " " + filter;
        }
    }
}
