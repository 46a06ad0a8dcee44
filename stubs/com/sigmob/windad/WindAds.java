/*
 * Stand-in for the Sigmob SDK's entry: it is started once with the app's id and key and the app's
 * privacy controller, and afterwards hands out bid tokens. A token carries the app, the placement
 * and the device data that the privacy controller lets the SDK read, encoded as Base64 JSON.
 * Settings: the system property "sigmob.noFill" lists placement ids (comma separated) that get no
 * ad, and "sigmob.price" gives the price of an ad loaded without a bid response or a bid floor.
 */
package com.sigmob.windad;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class WindAds {

    public static final String VERSION = "4.20.0";
    /** Keys of the bid result the mediation layer sends with a win or loss notice. */
    public static final String PRICE = "price";
    public static final String CURRENCY = "currency";
    public static final String HIGHEST_LOSS_PRICE = "highestLossPrice";
    public static final String LOSS_REASON = "lossReason";
    public static final String ADN_ID = "adnId";

    private static final WindAds SHARED = new WindAds();

    private volatile Context context;
    private volatile String appId;
    private volatile String appKey;
    private volatile WindCustomController controller = new WindCustomController();
    private volatile boolean personalizedAdvertisingOn = true;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Starts the SDK; false when the context or the app id is missing. The app key is kept for
     * the SDK's requests and may be absent.
     */
    public boolean startWithOptions(Context context, String appId, String appKey, WindCustomController controller) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.controller = controller == null ? new WindCustomController() : controller;
        return true;
    }

    public boolean isInit() {
        return appId != null;
    }

    public Context getContext() {
        return context;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    /**
     * The bid token for one placement: the app, the placement and the device data the privacy
     * controller allows; null before the SDK is started.
     */
    public String getBidToken(String placementId) {
        if (!isInit()) {
            return null;
        }
        WindCustomController c = controller;
        try {
            JSONObject token = new JSONObject()
                    .put("appId", appId)
                    .putOpt("appKey", appKey)
                    .put("placementId", placementId)
                    .put("personalized", personalizedAdvertisingOn);
            if (c.isCanUseOaid()) {
                token.putOpt("oaid", c.getDevOaid());
            }
            if (c.isCanUseAndroidId()) {
                token.putOpt("androidId", c.getAndroidId());
            }
            if (c.isCanUseLocation()) {
                Location location = c.getLocation();
                if (location != null) {
                    token.put("location", location.getLatitude() + "," + location.getLongitude());
                }
            }
            if (c.isCanUseAppList()) {
                List apps = c.getInstallPackageInfoList();
                token.put("appCount", apps == null ? 0 : apps.size());
            }
            return Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The JSON of a bid response, given as a bid token or as plain JSON; null when it is neither.
     */
    public static JSONObject decodeBid(String bidResponse) {
        String text = bidResponse.trim();
        if (!text.startsWith("{")) {
            try {
                text = new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Why a placement can't be served, or null when it can.
     */
    public static WindAdError checkPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY, "placement id is empty");
        }
        if (!placementId.matches("[A-Za-z0-9_-]+")) {
            return new WindAdError(WindAdError.ERROR_PLACEMENT_INVALID, "malformed placement id: " + placementId);
        }
        if (!SHARED.isInit()) {
            return new WindAdError(WindAdError.ERROR_NOT_INIT, "sdk not started");
        }
        String noFill = System.getProperty("sigmob.noFill", "");
        if (Arrays.asList(noFill.split(",")).contains(placementId)) {
            return new WindAdError(WindAdError.ERROR_NO_FILL, "no fill for " + placementId);
        }
        return null;
    }
}
