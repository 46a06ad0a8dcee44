/*
 * Stand-in for the Sigmob SDK's common ad base (obfuscated n_2 in the SDK), shared by the
 * interstitial, rewarded and native ads. It serves a load from its request: the placement must be
 * well formed and filled, a bid response must be a bid for this placement (a bid token, or the
 * same JSON in plain text), and the price comes from the bid's "price", else from the bid floor,
 * else from the "sigmob.price" setting. It keeps the bid result the mediation layer sends back
 * and logs it (tag Sigmob), and the ad shows once.
 */
package com.sigmob.sdk.base;

import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class n_2 {

    protected final WindAdRequest request;
    private Integer bidFloor;
    private String currency;
    private String ecpm = "";
    private boolean ready;
    private Map<String, Object> bidResult;

    protected n_2(WindAdRequest request) {
        this.request = request;
    }

    public void setBidFloor(Integer bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEcpm() {
        return ecpm;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        load(null);
    }

    public void loadAd(String bidResponse) {
        load(bidResponse);
    }

    /**
     * Loads an ad for the request, with the bid response of a server bid or null, and reports the
     * ad or the error that ends the load.
     */
    protected final void load(String bidResponse) {
        WindAdError error = serve(bidResponse);
        if (error != null) {
            onLoadError(error, request.getPlacementId());
        } else {
            onLoaded(request.getPlacementId());
        }
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadError(WindAdError error, String placementId);

    private WindAdError serve(String bidResponse) {
        ready = false;
        WindAdError error = WindAds.checkPlacement(request.getPlacementId());
        if (error != null) {
            return error;
        }
        String price = bidFloor != null ? String.valueOf(bidFloor) : System.getProperty("sigmob.price", "");
        if (bidResponse != null) {
            JSONObject bid = WindAds.decodeBid(bidResponse);
            if (bid == null || !request.getPlacementId().equals(bid.optString("placementId"))) {
                return new WindAdError(WindAdError.ERROR_BID_RESPONSE, "bid response is not for " + request.getPlacementId());
            }
            price = bid.optString("price", price);
        }
        ecpm = price;
        ready = true;
        return null;
    }

    /**
     * Starts a show: false when no ad is ready; an ad shows only once.
     */
    protected final boolean takeForShow() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }

    /**
     * What the SDK knows of the loaded ad, for the mediation layer.
     */
    public Object getSaasOptions() {
        Map<String, Object> options = new HashMap<>(request.getExtOptions());
        options.put("placementId", request.getPlacementId());
        options.put("ecpm", ecpm);
        if (currency != null) {
            options.put(WindAds.CURRENCY, currency);
        }
        return options;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        bidResult = new HashMap<>(info);
        bidResult.put("win", true);
        Log.i("Sigmob", "win notice " + request.getPlacementId() + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        bidResult = new HashMap<>(info);
        bidResult.put("win", false);
        Log.i("Sigmob", "loss notice " + request.getPlacementId() + " " + info);
    }

    /**
     * The last win or loss notice with its "win" flag, or null.
     */
    public Map<String, Object> getBidResult() {
        return bidResult;
    }

    public void destroy() {
        ready = false;
    }

    /** Adds an extra to an ad's tracking event; the stand-in tracks nothing. */
    public static void a(n_2 ad, String event, com.sigmob.sdk.base.common.z tracker, Object extra) {
    }
}
