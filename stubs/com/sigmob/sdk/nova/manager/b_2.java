/*
 * Stand-in for an obfuscated Sigmob SDK class of its nova ads. Only the member the project calls is
 * here, with a plain body.
 */
package com.sigmob.sdk.nova.manager;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.Map;

public class b_2 {
    /** Adds an extra to an ad unit's tracking event; the stand-in tracks nothing. */
    public static void b(String event, BaseAdUnit unit, Map options, Object extra) {
    }
}
