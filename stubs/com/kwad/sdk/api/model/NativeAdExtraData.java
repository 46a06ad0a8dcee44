/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: extra settings of a native
 * ad request (whether the ad may react to shaking the phone).
 */
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    public boolean enableShake;

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }
}
