/*
 * Stand-in for androidx.window's extension backend for API level 0. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package androidx.window.layout.adapter.extensions;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

public class ExtensionWindowBackendApi0 {
    /** Reports the empty layout of a device without extensions to consumer. */
    public static void a(Consumer target) {
        target.accept(new WindowLayoutInfo());
    }
}
