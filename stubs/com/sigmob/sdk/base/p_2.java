/*
 * Stand-in for an obfuscated Sigmob SDK service. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package com.sigmob.sdk.base;

public class p_2 {
    /** A deferred step of the service; the stand-in service has nothing pending. */
    public static void e(p_2 service) {
    }
}
