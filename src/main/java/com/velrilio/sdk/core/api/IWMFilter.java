/*
 * A waterfall filter that the app sets on the SDK; each filter belongs to one placement.
 */
package com.velrilio.sdk.core.api;

public interface IWMFilter {

    String getPlacementID();
}
