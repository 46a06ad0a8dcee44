/*
 * Stand-in for an obfuscated AnyThink SDK executor helper. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.anythink.core.common.c;

public class b_2 {
    /** Runs the task at once. */
    public static void c(Runnable target) {
        target.run();
    }
}
