/*
 * A waterfall filter for one placement, which the app adds to the SDK settings.
 */
package com.velrilio.sdk;

import com.velrilio.sdk.core.api.IWMFilter;
import com.velrilio.sdk.models.WMFilter;

public class WMWaterfallFilter extends WMFilter implements IWMFilter {

    public WMWaterfallFilter(String placementId) {
        super(placementId);
    }
}
