/*
 * Stand-in for the BeiZi SDK's entry point (com.beizi.fusion). init keeps the app id and the
 * host's privacy controller; the bid token is the request the SDK would send for a placement: the
 * app id, the placement, the personalized flag and the device data the controller lets it read.
 * Two settings (system properties) stand for the ad server: "beizi.nofill" lists placement ids
 * (comma-separated) that get no ad, and "beizi.ecpm" is the price of an ad that no bid response
 * prices.
 */
package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;

import com.beizi.ad.model.BeiZiLocation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class BeiZis {

    static Context context;
    static String appId;
    static BeiZiCustomController controller;
    static boolean personalized = true;

    private BeiZis() {
    }

    public static String getSdkVersion() {
        return "standin-1.0";
    }

    public static void setSupportPersonalized(boolean supportPersonalized) {
        personalized = supportPersonalized;
    }

    public static void init(Context appContext, String id, BeiZiCustomController customController) {
        if (appContext == null || TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("BeiZis.init needs a context and an app id");
        }
        context = appContext.getApplicationContext();
        appId = id;
        controller = customController == null ? new BeiZiCustomController() : customController;
    }

    /**
     * The request for the placement as JSON text, or null before init or for an unusable placement.
     */
    public static String getBidToken(String placementId) {
        if (appId == null || !isValidPlacement(placementId)) {
            return null;
        }
        try {
            JSONObject token = new JSONObject().put("appId", appId).put("placementId", placementId)
                    .put("personalized", personalized)
                    .put("sensor", !controller.forbidSensor())
                    .put("appList", controller.isCanUseAppList())
                    .put("phoneState", controller.isCanUsePhoneState())
                    .put("wifiState", controller.isCanUseWifiState());
            if (controller.isCanUseOaid() && controller.getDevOaid() != null) {
                token.put("oaid", controller.getDevOaid());
            }
            BeiZiLocation location = controller.isCanUseLocation() ? controller.getLocation() : null;
            if (location != null) {
                token.put("lng", location.longitude).put("lat", location.latitude);
            }
            return token.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    static boolean isValidPlacement(String placementId) {
        return placementId != null && placementId.matches("[A-Za-z0-9_-]+");
    }

    static boolean hasNoFill(String placementId) {
        return Arrays.asList(System.getProperty("beizi.nofill", "").split(",")).contains(placementId);
    }
}
