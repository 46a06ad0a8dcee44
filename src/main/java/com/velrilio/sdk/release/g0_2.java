/*
 * Builds the log line of a plugin class that could not be found.
 */
package com.velrilio.sdk.release;

public final class g0_2 {

    private g0_2() {
    }

    public static String a(String className) {
        return "plugin class not found: " + className;
    }
}
