/*
 * Stand-in for media3's AdsMediaSource. Only the obfuscated member the project calls is here,
 * with a plain body.
 */
package androidx.media3.exoplayer.source.ads;

public class AdsMediaSource {
    /** Releases the ads loader; the stand-in source has none. */
    public static void d(AdsMediaSource target) {
    }
}
