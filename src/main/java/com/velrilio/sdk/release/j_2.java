/*
 * Builds the log line of the personalised-advertising switch as the core receives it.
 */
package com.velrilio.sdk.release;

public final class j_2 {

    private j_2() {
    }

    public static String b(boolean on) {
        return "setPersonalizedAdvertisingOn to core: " + on;
    }
}
