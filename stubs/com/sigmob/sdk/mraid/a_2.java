/*
 * Stand-in for an obfuscated Sigmob SDK MRAID bridge. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package com.sigmob.sdk.mraid;

public class a_2 {
    /** Runs an MRAID command; the stand-in bridge has no web view. */
    public static void c(a_2 bridge, String command, c_2 callback) {
    }
}
