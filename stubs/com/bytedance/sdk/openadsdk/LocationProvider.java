/*
 * Stand-in for the Pangle ad SDK's location that the app hands to the SDK.
 */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
