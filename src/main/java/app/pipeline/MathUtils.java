/*
 * Clamps a value into a closed range. Each call hands on to kotlin-stdlib's coerceIn, so a range
 * whose lower bound lies above its upper bound throws IllegalArgumentException.
 */
package app.pipeline;

import kotlin.ranges.RangesKt;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
