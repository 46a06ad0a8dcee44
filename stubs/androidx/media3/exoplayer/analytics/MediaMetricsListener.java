/*
 * Stand-in for media3's MediaMetricsListener, which forwards playback events to Android's media
 * metrics. Only the obfuscated member the project calls is here, with a plain body.
 */
package androidx.media3.exoplayer.analytics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public class MediaMetricsListener {
    /** Reports one PlaybackErrorEvent; the stand-in listener has no metrics session. */
    public static void a(MediaMetricsListener listener, PlaybackErrorEvent event) {
    }

    /** Reports one PlaybackMetrics; the stand-in listener has no metrics session. */
    public static void b(MediaMetricsListener listener, PlaybackMetrics event) {
    }

    /** Reports one NetworkEvent; the stand-in listener has no metrics session. */
    public static void c(MediaMetricsListener listener, NetworkEvent event) {
    }

    /** Reports one TrackChangeEvent; the stand-in listener has no metrics session. */
    public static void d(MediaMetricsListener listener, TrackChangeEvent event) {
    }

    /** Reports one PlaybackStateEvent; the stand-in listener has no metrics session. */
    public static void e(MediaMetricsListener listener, PlaybackStateEvent event) {
    }
}
