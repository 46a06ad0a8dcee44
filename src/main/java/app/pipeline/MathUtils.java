/*
 * Clamps a value into a closed range. A range whose lower bound lies above its upper bound does not
 * throw: the lower bound wins, so a view smaller than one lane still gets that lane's height.
 */
package app.pipeline;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
