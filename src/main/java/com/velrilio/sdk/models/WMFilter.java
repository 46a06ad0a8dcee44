/*
 * The base of the app's ad filters: the placement a filter applies to.
 */
package com.velrilio.sdk.models;

public class WMFilter {

    private final String placementId;

    public WMFilter(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementID() {
        return placementId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{placementId='" + placementId + "'}";
    }
}
