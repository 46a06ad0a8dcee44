/*
 * Texts for failed argument and state checks.
 */
package com.velrilio.sdk.common.util;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Only builds the message text and never checks or throws, so a caller passing "appId" gets
     * "appId must not be null".
     */
    public static String a(String name) {
        return name + " must not be null";
    }

    public static String b(String name) {
        return name + " must not be empty";
    }

    /**
     * c and d only put a prefix before the given message, so a null message shows as the text
     * null.
     */
    public static String c(String message) {
        return "illegal argument: " + message;
    }

    public static String d(String message) {
        return "illegal state: " + message;
    }
}
