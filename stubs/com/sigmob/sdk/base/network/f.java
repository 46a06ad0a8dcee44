/*
 * Stand-in for an obfuscated Sigmob SDK ad request sender. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.sigmob.sdk.base.network;

import com.sigmob.sdk.base.models.LoadAdRequest;

public class f {
    /** Sends an ad request; the stand-in sends nothing. */
    public static void c(String url, LoadAdRequest request, a_2 callback) {
    }

    public static final class a_2 {
    }
}
