/*
 * Stand-in for media3's AudioManagerCompat. Only the obfuscated member the project calls is
 * here, with a plain body.
 */
package androidx.media3.common.audio;

import android.content.Context;
import androidx.media3.common.util.ConditionVariable;

public class AudioManagerCompat {
    /** Looks up the audio manager, then opens condition for the waiting thread. */
    public static void a(Context context, ConditionVariable condition) {
        context.getSystemService(Context.AUDIO_SERVICE);
        condition.open();
    }
}
