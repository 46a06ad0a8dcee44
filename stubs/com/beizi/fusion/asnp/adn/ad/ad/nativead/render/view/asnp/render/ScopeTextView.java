/*
 * Stand-in for a text view of the BeiZi SDK's native ad renderer. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render;

public class ScopeTextView {
    /** Applies a text style; the stand-in view draws nothing. */
    public static void a(ScopeTextView view, com.beizi.fusion.te.a_2 style) {
    }

    /** Sets a text and its label; the stand-in view draws nothing. */
    public static void b(ScopeTextView view, String text, String label) {
    }
}
