/*
 * Stand-in for androidx.window's activity-embedding backend. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package androidx.window.embedding;

import java.util.ArrayList;

public class ExtensionEmbeddingBackend {
    public static final class SplitListenerWrapper {
        /** Passes split info on; the stand-in has no split listeners. */
        public static void a(SplitListenerWrapper wrapper, ArrayList splitInfo) {
        }
    }
}
