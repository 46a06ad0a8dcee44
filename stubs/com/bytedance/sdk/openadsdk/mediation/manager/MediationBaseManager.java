/*
 * Stand-in for the Pangle mediation layer's manager of a loaded ad: the best eCPM of the ad (none
 * when its price is unknown or the manager was destroyed) and its destruction.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private MediationAdEcpmInfo bestEcpm;

    public MediationBaseManager(MediationAdEcpmInfo bestEcpm) {
        this.bestEcpm = bestEcpm;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return bestEcpm;
    }

    public void destroy() {
        bestEcpm = null;
    }
}
