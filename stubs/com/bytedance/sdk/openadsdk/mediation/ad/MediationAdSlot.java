/*
 * Stand-in for the Pangle mediation layer's settings of an ad request: named extra objects that
 * the request carries to the networks it mediates.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public final class MediationAdSlot implements IMediationAdSlot {
    private final Map<String, Object> extras = new HashMap<>();

    private MediationAdSlot() {
    }

    @Override
    public Map<String, Object> getExtraObject() {
        return extras;
    }

    public static final class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder() {
        }

        public Builder setExtraObject(String key, Object value) {
            slot.extras.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
