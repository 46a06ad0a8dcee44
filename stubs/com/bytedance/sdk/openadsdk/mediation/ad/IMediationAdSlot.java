/*
 * Stand-in for the Pangle mediation layer's settings of an ad request.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
}
