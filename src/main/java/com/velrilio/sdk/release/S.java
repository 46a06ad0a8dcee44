/*
 * Builds the log line of a plugin call that failed, from the call and its reason.
 */
package com.velrilio.sdk.release;

public class S {

    public String a(String call, String reason) {
        return "plugin call " + call + " failed: " + reason;
    }
}
