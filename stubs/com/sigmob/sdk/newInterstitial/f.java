/*
 * Stand-in for an obfuscated helper of the Sigmob SDK that adds an extra value to an entity the
 * SDK sends; a map entity gets it under "extra".
 */
package com.sigmob.sdk.newInterstitial;

import java.util.Map;

public final class f {

    private f() {
    }

    @SuppressWarnings("unchecked")
    public static void d(Object entity, String value) {
        if (entity instanceof Map) {
            ((Map<String, Object>) entity).put("extra", value);
        }
    }
}
