/*
 * Tells whether a context, or a context it wraps, is a plugin context.
 */
package com.velrilio.sdk.release;

import android.content.Context;
import android.content.ContextWrapper;

public final class PluginContextChecker {

    private PluginContextChecker() {
    }

    public static boolean isInPlugin(Context context) {
        for (Context c = context; c != null; c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null) {
            if (c instanceof PluginContextWrapper.PluginContext) {
                return true;
            }
        }
        return false;
    }
}
