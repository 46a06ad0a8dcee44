/*
 * Stand-in for the Sigmob common library's logger: info and error lines under the tag "Sigmob",
 * through Android's log.
 */
package com.czhj.sdk.logger;

import android.util.Log;

public final class SigmobLog {
    private static final String TAG = "Sigmob";

    private SigmobLog() {
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
