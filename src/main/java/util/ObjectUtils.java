/*
 * Null-safe equality. Hands on to java.util.Objects.
 */
package util;

import java.util.Objects;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
