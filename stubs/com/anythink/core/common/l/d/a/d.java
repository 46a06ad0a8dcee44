/*
 * Stand-in for an obfuscated AnyThink SDK reporter. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.anythink.core.common.l.d.a;

public class d {
    /** Sends one request; the stand-in sends nothing. */
    public static void a(d reporter, com.anythink.core.common.l.d.f request, com.anythink.core.common.l.d.f.a_2 callback) {
    }
}
