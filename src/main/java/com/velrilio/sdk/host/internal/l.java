/*
 * Builds the log line of a failed core load.
 */
package com.velrilio.sdk.host.internal;

public final class l {

    private l() {
    }

    public static String a(Throwable error) {
        return "load core error: " + error;
    }
}
