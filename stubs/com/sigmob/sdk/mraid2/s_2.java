/*
 * Stand-in for an obfuscated Sigmob SDK class of rich-media ads. Only the member the project calls
 * is here, with a plain body.
 */
package com.sigmob.sdk.mraid2;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.ClickCommon;

import org.json.JSONObject;

public class s_2 {
    /** Adds an extra to a click's tracking event; the stand-in tracks nothing. */
    public static void q(BaseAdUnit unit, ClickCommon click, JSONObject args, Object extra) {
    }
}
