/*
 * Stand-in for the Sigmob SDK's ad request: the placement, the user and the options of one load,
 * plus the extra options a mediation layer attaches to it.
 */
package com.sigmob.windad;

import java.util.Collections;
import java.util.Map;

public class WindAdRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private Map<String, Object> extOptions = Collections.emptyMap();

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options == null ? Collections.<String, Object>emptyMap() : options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setExtOptions(Map<String, Object> extOptions) {
        this.extOptions = extOptions == null ? Collections.<String, Object>emptyMap() : extOptions;
    }

    public Map<String, Object> getExtOptions() {
        return extOptions;
    }
}
