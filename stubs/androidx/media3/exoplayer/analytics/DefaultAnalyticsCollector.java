/*
 * Stand-in for media3's DefaultAnalyticsCollector. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package androidx.media3.exoplayer.analytics;

public class DefaultAnalyticsCollector {
    /** Releases the collector; the stand-in collects nothing. */
    public static void R(DefaultAnalyticsCollector target) {
    }

    /** Tells a listener that the surface size changed; the stand-in tells no one. */
    public static void P(AnalyticsListener.EventTime time, int width, int height, AnalyticsListener listener) {
    }
}
