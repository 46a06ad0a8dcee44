/*
 * Stand-in for media3's SimpleBasePlayer. Only the obfuscated member the project calls is here,
 * with a plain body.
 */
package androidx.media3.common;

public class SimpleBasePlayer {
    /** Applies a state update to player; the stand-in player has no state. */
    public static void d(SimpleBasePlayer player, u1.G update) {
    }
}
