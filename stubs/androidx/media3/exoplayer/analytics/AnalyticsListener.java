/*
 * Stand-in for media3's AnalyticsListener; the project uses it and its event time only as types.
 */
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
