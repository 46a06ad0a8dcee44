/*
 * Stand-in for media3's SmoothStreaming media source. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package androidx.media3.exoplayer.smoothstreaming;

public class SsMediaSource {
    /** Starts a manifest load; the stand-in source has none. */
    public static void a(SsMediaSource target) {
    }
}
