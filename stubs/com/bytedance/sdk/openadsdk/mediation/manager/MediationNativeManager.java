/*
 * Stand-in for the Pangle mediation layer's manager of a native ad, which also tells whether the
 * ad is rendered from a template (express) rather than by the app.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {
    private final boolean express;

    public MediationNativeManager(MediationAdEcpmInfo bestEcpm, boolean express) {
        super(bestEcpm);
        this.express = express;
    }

    public boolean isExpress() {
        return express;
    }
}
