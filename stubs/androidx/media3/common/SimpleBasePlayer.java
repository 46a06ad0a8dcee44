/*
 * Stand-in for media3's SimpleBasePlayer. Only the members the project calls are here, with plain
 * bodies: the obfuscated state update and the position supplier type with its fixed-position helper.
 */
package androidx.media3.common;

public class SimpleBasePlayer {
    /** Applies a state update to player; the stand-in player has no state. */
    public static void d(SimpleBasePlayer player, u1.G update) {
    }

    /** Supplies a playback position; the project's supplier serves a fixed one. */
    public interface PositionSupplier {
        long get_2();

        static long a(long position) {
            return position;
        }
    }
}
