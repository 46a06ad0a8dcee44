/*
 * Stand-in for the Sigmob common library's networking: the request queue the library's requests
 * share, created on first use.
 */
package com.czhj.sdk.common.network;

import com.czhj.volley.RequestQueue;

public final class Networking {

    private static RequestQueue commonRequestQueue;

    private Networking() {
    }

    public static synchronized RequestQueue getCommonRequestQueue() {
        if (commonRequestQueue == null) {
            commonRequestQueue = new RequestQueue();
        }
        return commonRequestQueue;
    }
}
