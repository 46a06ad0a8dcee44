/*
 * Stand-in for androidx.activity's SystemBarStyle. Only the obfuscated member the project calls
 * is here, with a plain body.
 */
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

public class SystemBarStyle {
    public static final class Companion {
        /** Whether resources are in night mode, the test a system bar style uses. */
        public static Boolean a(Resources resources) {
            return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }

        /** The same night-mode test. */
        public static Boolean b(Resources resources) {
            return a(resources);
        }

        /** The same night-mode test. */
        public static Boolean c(Resources resources) {
            return a(resources);
        }
    }
}
