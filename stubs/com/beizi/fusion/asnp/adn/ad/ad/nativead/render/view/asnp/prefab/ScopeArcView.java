/*
 * Stand-in for an arc view of the BeiZi SDK's native ad renderer. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

public class ScopeArcView {
    /** Starts its animation; the stand-in view draws nothing. */
    public static void b(ScopeArcView target) {
    }
}
