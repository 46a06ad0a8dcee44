/*
 * Stand-in for media3's media source listener and its dispatcher. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package androidx.media3.exoplayer.source;

public interface MediaSourceEventListener {
    final class EventDispatcher {
        /** Tells the listener that the format of a period changed downstream; the stand-in tells no one. */
        public static void d(EventDispatcher dispatcher, MediaSource.MediaPeriodId periodId, MediaLoadData data,
                             MediaSourceEventListener listener) {
        }
    }
}
