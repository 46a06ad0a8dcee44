/*
 * Stand-in for media3's DefaultAnalyticsCollector. Only the obfuscated members the project calls
 * are here, with plain bodies.
 */
package androidx.media3.exoplayer.analytics;

public class DefaultAnalyticsCollector {
    /** Releases the collector; the stand-in collects nothing. */
    public static void R(DefaultAnalyticsCollector target) {
    }

    /** Sends an event to a listener; the stand-in collects no events. */
    public static void P(AnalyticsListener.EventTime eventTime, int first, int second, AnalyticsListener listener) {
    }
}
