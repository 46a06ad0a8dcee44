/*
 * Stand-in for an obfuscated Sigmob SDK class of ad management. Only the member the project calls
 * is here, with a plain body.
 */
package com.sigmob.sdk.manager;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.List;

public class b_2 {
    /** Adds an extra to the tracking events of an ad unit's list; the stand-in tracks nothing. */
    public static void c(b_2 manager, List urls, BaseAdUnit unit, Object extra) {
    }
}
