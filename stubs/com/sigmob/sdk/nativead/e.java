/*
 * Stand-in for an obfuscated Sigmob SDK native ad helper. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.nativead;

public class e {
    /** Adds two values to an ad's extra data; the stand-in keeps no extra data. */
    public static void n(int first, int second, Object extra) {
    }
}
