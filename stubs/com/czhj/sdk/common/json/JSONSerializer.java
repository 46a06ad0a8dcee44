/*
 * Stand-in for the Sigmob common library's JSON writer: Serialize turns a value (a map, a list, a
 * string, a number ...) into its JSON text, through Android's org.json.
 */
package com.czhj.sdk.common.json;

import org.json.JSONObject;

public final class JSONSerializer {

    private JSONSerializer() {
    }

    public static String Serialize(Object value) {
        Object json = JSONObject.wrap(value);
        return json == null ? null : json.toString();
    }
}
