/*
 * Stand-in for an obfuscated Sigmob SDK native ad loader. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.sigmob.sdk.nativead;

import android.content.Context;
import com.sigmob.sdk.base.models.rtb.BidResponse;

public class b_2 {
    /** Builds native ads from a bid response; the stand-in loader builds none. */
    public static void b(b_2 loader, BidResponse response, Context context) {
    }

    /** Adds an extra to a native ad's tracking event; the stand-in tracks nothing. */
    public static void a(b_2 loader, String event, String url, Object extra) {
    }
}
