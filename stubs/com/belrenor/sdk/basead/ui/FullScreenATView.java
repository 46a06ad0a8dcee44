/*
 * Stand-in for a full-screen ad view of the ad SDK merged into the app. Only the obfuscated
 * member the project calls is here, with a plain body.
 */
package com.belrenor.sdk.basead.ui;

public class FullScreenATView {
    /** Hands the view its ad state; the stand-in view shows nothing, so it keeps none. */
    public void a(com.belrenor.m3.d state) {
    }
}
