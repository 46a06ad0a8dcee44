/*
 * Stand-in for media3's DefaultTrackSelector. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.media3.exoplayer.trackselection;

public class DefaultTrackSelector {
    /** Re-runs track selection; the stand-in selector has no tracks. */
    public static void c(DefaultTrackSelector target) {
    }
}
