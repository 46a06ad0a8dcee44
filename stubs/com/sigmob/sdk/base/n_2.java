/*
 * Stand-in for the Sigmob SDK's common ad base (obfuscated n_2 in the SDK), shared by the
 * interstitial, rewarded and native ads. It serves a load from its request: the placement must be
 * well formed and filled, and the price comes from the bid response (JSON with "price"), else
 * from the bid floor, else from the "sigmob.price" setting. It keeps the bid result the mediation
 * layer sends back, and the ad shows once.
 */
package com.sigmob.sdk.base;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import org.json.JSONException;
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
        if (bidResponse != null) {
            try {
                ecpm = new JSONObject(bidResponse).getString("price");
            } catch (JSONException e) {
                return new WindAdError(WindAdError.ERROR_BID_RESPONSE, "bad bid response: " + bidResponse);
            }
        } else {
            ecpm = bidFloor != null ? String.valueOf(bidFloor) : System.getProperty("sigmob.price", "");
        }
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
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        bidResult = new HashMap<>(info);
        bidResult.put("win", false);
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
}
