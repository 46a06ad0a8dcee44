/*
 * Stand-in for media3's DrmSessionEventListener and its dispatcher. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    final class EventDispatcher {
        /** Reports a DRM session error to listener; the stand-in has no DRM sessions. */
        public static void d(EventDispatcher dispatcher, DrmSessionEventListener listener, Exception error) {
        }

        /** Reports a DRM key load to listener; the stand-in has no DRM sessions. */
        public static void f(EventDispatcher dispatcher, DrmSessionEventListener listener, KeyRequestInfo info) {
        }
    }
}
