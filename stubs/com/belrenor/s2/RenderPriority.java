/*
 * Stand-in for an obfuscated static member of an outside ad SDK, called through an
 * IntUnaryOperator; its meaning is not known, so apply gives the value back unchanged.
 */
package com.belrenor.s2;

public final class RenderPriority {
    private RenderPriority() {
    }

    public static int apply(int value) {
        return value;
    }
}
