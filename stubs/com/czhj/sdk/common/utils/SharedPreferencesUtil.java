/*
 * Stand-in for the Sigmob common library's preferences helper: the app's private preferences file
 * of the given name.
 */
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
