/*
 * Stand-in for an obfuscated helper of the Sigmob SDK that adds two values to the entity an event
 * extra callback is handed. Only the member the project calls is here, with a plain body: the
 * stand-in's entities take no extra values.
 */
package com.sigmob.sdk.nativead;

public final class e {

    private e() {
    }

    public static void n(int first, int second, Object entity) {
    }
}
