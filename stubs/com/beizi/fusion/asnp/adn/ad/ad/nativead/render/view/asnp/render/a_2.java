/*
 * Stand-in for an outline holder of the BeiZi SDK (com.beizi.fusion), whose obfuscated members the
 * project calls to build one-entry maps, freeze them, and finish log lines. Only the members the
 * project calls are here.
 */
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class a_2 {

    private a_2() {
    }

    /** A new map holding the one annotation-type-to-value entry. */
    public static HashMap n(Class<?> annotationType, Object value) {
        HashMap map = new HashMap();
        map.put(annotationType, value);
        return map;
    }

    public static HashMap m(Class<?> annotationType, Object value) {
        return n(annotationType, value);
    }

    /** An unmodifiable copy of the map. */
    public static Map w(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static Map p(Map map) {
        return w(map);
    }

    /** The builder's text followed by the exception's message. */
    public static String f(Exception e, StringBuilder sb) {
        return sb.append(e.getMessage()).toString();
    }

    /** A new map holding the one key-to-value entry. */
    public static HashMap o(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
