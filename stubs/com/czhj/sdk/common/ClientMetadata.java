/*
 * Stand-in for the Sigmob common library's client metadata: the id of the app's user, which the
 * requests of the library carry.
 */
package com.czhj.sdk.common;

public final class ClientMetadata {

    private static volatile String userId;

    private ClientMetadata() {
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
