/*
 * JSON helpers.
 */
package com.velrilio.sdk.common.util;

import org.json.JSONObject;

import java.util.Map;

public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The map as a JSON object text; null for a null map.
     */
    public static String mapToJson(Map<String, ?> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}
