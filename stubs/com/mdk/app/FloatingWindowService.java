/*
 * Stand-in for a floating-window service of an outside SDK. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.mdk.app;

public class FloatingWindowService {
    /** A deferred step of the service; the stand-in has nothing pending. */
    public static void c(FloatingWindowService target) {
    }
}
