/*
 * Stand-in for media3's media source; the project only passes its period id on.
 */
package androidx.media3.exoplayer.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
