/*
 * Stand-in for Flutter's ViewUtils: a visitor over a view hierarchy and its focus test.
 */
package io.flutter.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Whether view holds the input focus, the test Flutter applies to each view it visits. */
    public static boolean a(View view) {
        return view.hasFocus();
    }

    public interface ViewVisitor {
        boolean run(View view);
    }
}
