/*
 * Calls of Android O (API 26) methods, kept apart from their callers: registerReceiver registers
 * a receiver that only this app's broadcasts reach (RECEIVER_NOT_EXPORTED).
 */
package com.mdk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class ExceptionLogValue {
    private ExceptionLogValue() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
