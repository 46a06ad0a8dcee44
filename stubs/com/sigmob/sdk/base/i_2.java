/*
 * Stand-in for an obfuscated Sigmob SDK class. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package com.sigmob.sdk.base;

public class i_2 {
    /** A deferred step; the stand-in has nothing pending. */
    public static void a(i_2 target) {
    }
}
