/*
 * Holds the network channel ids the app left out of one ad object's loads.
 */
package com.velrilio.sdk.release;

import java.util.Set;

public class ActivityChannelFilterList {

    public volatile Set<Integer> filters;

    public void setFilters(Set<Integer> filters) {
        this.filters = filters;
    }
}
