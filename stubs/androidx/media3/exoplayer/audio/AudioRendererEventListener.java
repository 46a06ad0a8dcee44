/*
 * Stand-in for media3's AudioRendererEventListener and its dispatcher. Only the obfuscated
 * member the project calls is here, with a plain body.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        /** Reports an input format change; the stand-in has no listeners. */
        public static void i(EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation) {
        }

        /** Reports a skip-silence change; the stand-in has no listeners. */
        public static void a(EventDispatcher dispatcher, boolean skipSilenceEnabled) {
        }
    }
}
