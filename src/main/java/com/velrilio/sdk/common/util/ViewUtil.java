/*
 * View helpers.
 */
package com.velrilio.sdk.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Detaches the view from its parent, if it has one, so it can be added elsewhere.
     */
    public static void removeChildFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
