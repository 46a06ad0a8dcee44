/*
 * Holds the ad filter the app set on one ad object, so the core reads the latest one.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.WMAdFilter;

public class FilterModel {

    public volatile WMAdFilter filter;

    public void setFilter(WMAdFilter filter) {
        this.filter = filter;
    }
}
