/*
 * Stand-in for a swipe-guide view of the ad SDK merged into the app. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package com.belrenor.sdk.basead.ui.guidetoclickv2;

public class SwipeG2CV2View {
    /** Plays the guide animation; the stand-in view shows nothing. */
    public void b() {
    }
}
