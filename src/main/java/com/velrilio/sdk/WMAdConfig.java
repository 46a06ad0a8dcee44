/*
 * The app's ad settings object; it carries the custom controller that answers the ad networks'
 * privacy questions on the app's behalf.
 */
package com.velrilio.sdk;

public class WMAdConfig {

    private WMCustomController customController;

    public WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public WMCustomController getCustomController() {
        return customController;
    }

    public void setCustomController(WMCustomController customController) {
        this.customController = customController;
    }
}
