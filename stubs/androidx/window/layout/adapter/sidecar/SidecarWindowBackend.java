/*
 * Stand-in for androidx.window's sidecar backend. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package androidx.window.layout.adapter.sidecar;

import androidx.window.layout.WindowLayoutInfo;

public class SidecarWindowBackend {
    public static final class WindowLayoutChangeCallbackWrapper {
        /** Passes a layout change on; the stand-in has no layout listeners. */
        public static void a(WindowLayoutChangeCallbackWrapper wrapper, WindowLayoutInfo info) {
        }
    }
}
