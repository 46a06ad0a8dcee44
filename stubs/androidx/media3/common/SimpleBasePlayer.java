/*
 * Stand-in for media3's SimpleBasePlayer. Only the obfuscated members the project calls are here,
 * with plain bodies, the state type and the position supplier type with its fixed-position helper.
 */
package androidx.media3.common;

public class SimpleBasePlayer {
    /** Applies a state update to player; the stand-in player has no state. */
    public static void d(SimpleBasePlayer player, u1.G update) {
    }

    /** Tells a listener of a media item change; the stand-in player plays no items. */
    public static void m(MediaItem item, int reason, Player.Listener listener) {
    }

    /** Tells a listener of a state change; the stand-in player has no state. */
    public static void O(State state, int reason, Player.Listener listener) {
    }

    /** A player state. */
    public static final class State {
    }

    /** Supplies a playback position; the project's supplier serves a fixed one. */
    public interface PositionSupplier {
        long get_2();

        static long a(long position) {
            return position;
        }
    }
}
