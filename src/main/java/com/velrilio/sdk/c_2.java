/*
 * Builds the log line written when the SDK is asked for before it has started.
 */
package com.velrilio.sdk;

public final class c_2 {

    private c_2() {
    }

    public static String a() {
        return "WindMillAd has not been started";
    }
}
