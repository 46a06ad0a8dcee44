/*
 * Stand-in for media3's AudioTrackAudioOutput. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.media3.exoplayer.audio;

import android.media.AudioTrack;
import android.os.Handler;
import androidx.media3.common.util.ListenerSet;

public class AudioTrackAudioOutput {
    /** Reports a routing change of track; the stand-in has no listeners. */
    public static void a(AudioTrack track, Handler handler, ListenerSet listeners) {
    }
}
