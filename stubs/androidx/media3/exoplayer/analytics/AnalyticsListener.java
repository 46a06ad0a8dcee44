/*
 * Stand-in for media3's analytics listener and the time of its events; the project only passes
 * them on.
 */
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
