/*
 * What the app asks for in one ad load: the placement, the ad type, how many ads, the user and
 * the custom options passed on to the networks.
 */
package com.velrilio.sdk;

import java.util.Map;

public class WindMillAdRequest {

    private final int adType;
    private String placementId;
    private String userId;
    private Map<String, Object> options;
    /**
     * adCount starts at 1, so a request that never calls setAdCount asks for one ad; setAdCount
     * stores any int as given, zero and negative included, with no check.
     */
    private int adCount = 1;
    /**
     * Stays null until setMediaRequestOptions is called; unlike options, the constructor never
     * sets it.
     */
    private Map<String, String> mediaRequestOptions;

    /**
     * Only adType is final, so it is fixed here; the placement, user and options can be replaced
     * later through their setters. Both maps are kept as the caller's own objects.
     */
    public WindMillAdRequest(int adType, String placementId, String userId, Map<String, Object> options) {
        this.adType = adType;
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public Map<String, String> getMediaRequestOptions() {
        return mediaRequestOptions;
    }

    public void setMediaRequestOptions(Map<String, String> mediaRequestOptions) {
        this.mediaRequestOptions = mediaRequestOptions;
    }

    /**
     * Builds log text only and leaves the request unchanged; a(3) below gives "setAdCount: 3".
     */
    public String a(String placementId) {
        return "setPlacementId: " + placementId;
    }

    public String a(int adCount) {
        return "setAdCount: " + adCount;
    }
}
