/*
 * Stand-in for the Pangle mediation layer's eCPM of an ad: the price and the network that gave it.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdEcpmInfo {
    private final String ecpm;
    private final String sdkName;

    public MediationAdEcpmInfo(String ecpm, String sdkName) {
        this.ecpm = ecpm;
        this.sdkName = sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }
}
