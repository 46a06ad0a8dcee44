/*
 * Stand-in for media3's PreCacheHelper. Only the obfuscated member the project calls is here,
 * with a plain body.
 */
package androidx.media3.exoplayer.source.preload;

public class PreCacheHelper {
    /** Reports pre-caching; the stand-in caches nothing. */
    public static void c(PreCacheHelper helper, boolean done) {
    }
}
