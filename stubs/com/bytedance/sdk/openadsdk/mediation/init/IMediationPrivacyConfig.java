/*
 * Stand-in for the Pangle mediation layer's privacy settings that the app hands in.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isCanUseOaid();

    boolean isProgrammaticRecommend();

    boolean isLimitPersonalAds();
}
