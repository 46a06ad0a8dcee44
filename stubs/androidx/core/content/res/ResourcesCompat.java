/*
 * Stand-in for androidx.core's ResourcesCompat and its font callback. Only the obfuscated
 * member the project calls is here, with a plain body.
 */
package androidx.core.content.res;

import android.graphics.Typeface;

public class ResourcesCompat {
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        /** Delivers a loaded font to callback. */
        public static void a(FontCallback callback, Typeface typeface) {
            callback.onFontRetrieved(typeface);
        }
    }
}
