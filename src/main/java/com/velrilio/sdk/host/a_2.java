/*
 * Builds the log line of a player position.
 */
package com.velrilio.sdk.host;

public final class a_2 {

    private a_2() {
    }

    public static String a(long position) {
        return "onVideoPosition: " + position;
    }
}
