/*
 * Stand-in for an obfuscated Sigmob SDK class of ad management. Only the member the project calls
 * is here, with a plain body.
 */
package com.sigmob.sdk.manager;

import com.sigmob.sdk.base.models.BaseAdUnit;

public class f {
    /** Adds an extra to an ad unit's tracking event; the stand-in tracks nothing. */
    public static void b(String event, BaseAdUnit unit, String url, Object extra) {
    }
}
