/*
 * Holds the app's custom mixed-ad view of one ad object, so the core reads the latest one.
 */
package com.velrilio.sdk.base;

import com.velrilio.sdk.mix.custom.IWMCustomMixedAdView;

public class WMCustomMixedAdViewModel {

    public volatile IWMCustomMixedAdView customMixAdView;

    public void setCustomMixAdView(IWMCustomMixedAdView customMixAdView) {
        this.customMixAdView = customMixAdView;
    }
}
