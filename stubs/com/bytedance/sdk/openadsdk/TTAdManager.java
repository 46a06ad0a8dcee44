/*
 * Stand-in for the Pangle ad SDK's manager: it makes the ad loader (TTAdNative), gives the
 * stand-in's version and builds server-bidding tokens. A token is the JSON of what the request
 * carries (placement, user, ad type) with the personalisation data and the device facts that the
 * app's privacy controller allows; it is empty when the request can't be served.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTAdManager {
    public static final String VERSION = "1.0.0-stand-in";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return VERSION;
    }

    public String getBiddingToken(AdSlot slot, boolean serverBidding, int adType) {
        if (slot == null || AdServer.check(slot) != null) {
            return "";
        }
        try {
            JSONObject token = new JSONObject()
                    .put("code_id", slot.codeId)
                    .put("user_id", slot.userId)
                    .put("ad_type", adType)
                    .put("server_bidding", serverBidding)
                    .put("data", TTAdSdk.config.data);
            TTCustomController controller = TTAdSdk.config.customController;
            if (controller != null) {
                token.put("app_list", controller.alist());
                if (controller.isCanUseAndroidId()) {
                    token.put("android_id", controller.getAndroidId());
                }
                LocationProvider location = controller.isCanUseLocation() ? controller.getTTLocation() : null;
                if (location != null) {
                    token.put("location", location.getLatitude() + "," + location.getLongitude());
                }
                IMediationPrivacyConfig privacy = controller.getMediationPrivacyConfig();
                if (privacy != null) {
                    if (privacy.isCanUseOaid()) {
                        token.put("oaid", controller.getDevOaid());
                    }
                    token.put("programmatic_recommend", privacy.isProgrammaticRecommend());
                }
            }
            return token.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
