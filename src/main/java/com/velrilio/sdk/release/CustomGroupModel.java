/*
 * Holds the custom group the app set on one ad object, so the core reads the latest one.
 */
package com.velrilio.sdk.release;

import java.util.Map;

public class CustomGroupModel {

    public volatile Map<String, String> customGroup;

    public void setCustomGroup(Map<String, String> customGroup) {
        this.customGroup = customGroup;
    }
}
