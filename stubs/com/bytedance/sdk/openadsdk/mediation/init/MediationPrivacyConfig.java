/*
 * Stand-in for the Pangle mediation layer's default privacy settings, which the app overrides:
 * OAID and programmatic recommendation allowed, personal ads not limited.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {

    @Override
    public boolean isCanUseOaid() {
        return true;
    }

    @Override
    public boolean isProgrammaticRecommend() {
        return true;
    }

    @Override
    public boolean isLimitPersonalAds() {
        return false;
    }
}
