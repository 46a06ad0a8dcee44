/*
 * Stand-in for an obfuscated AnyThink SDK request; the project uses it and its callback only as
 * types.
 */
package com.anythink.core.common.l.d;

public class f {
    public static final class a_2 {
    }
}
