/*
 * Stand-in for media3's Util. Only the obfuscated member the project calls is here, with a
 * plain body.
 */
package androidx.media3.common.util;

import app.playback.CodecSession;
import app.playback.PlaybackSession;
import app.playback.SessionState;

public class Util {
    /** Applies a session state; the stand-in session has none. */
    public static void c(PlaybackSession session, CodecSession codec, SessionState state) {
    }

    /** Runs task for codec at once. */
    public static void a(CodecSession codec, Runnable task, Object token) {
        task.run();
    }
}
