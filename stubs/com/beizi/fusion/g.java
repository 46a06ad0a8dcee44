/*
 * Stand-in for an obfuscated BeiZi SDK class. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package com.beizi.fusion;

public class g {
    /** Applies a flag; the stand-in keeps no state. */
    public static void a(g target, boolean flag) {
    }
}
