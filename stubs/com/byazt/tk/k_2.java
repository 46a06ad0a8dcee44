/*
 * Stand-in for an obfuscated logger of an outside ad SDK: qg writes an error line under the tag.
 */
package com.byazt.tk;

import android.util.Log;

public final class k_2 {
    private k_2() {
    }

    public static void qg(String tag, String message) {
        Log.e(tag, message);
    }
}
