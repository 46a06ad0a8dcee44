/*
 * Stand-in for the Sigmob SDK's service starter. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package com.sigmob.sdk.base.services;

import android.content.Context;

public class a_2 {
    /** Starts service with context; the stand-in service has nothing to start. */
    public static void b(com.sigmob.sdk.base.p_2 service, Context context) {
    }
}
