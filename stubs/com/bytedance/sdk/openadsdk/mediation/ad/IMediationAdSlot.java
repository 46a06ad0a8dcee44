/*
 * Stand-in for the Pangle mediation layer's settings of an ad request: the named extra objects it
 * carries.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.Map;

public interface IMediationAdSlot {
    Map<String, Object> getExtraObject();
}
