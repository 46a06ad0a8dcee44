/*
 * The dispatcher of the main looper, or null when the process has no main looper.
 */
package coroutineinternal;

import android.os.Handler;
import android.os.Looper;

import handler.HandlerDispatcher;

public final class MainDispatcherHolder {
    public static final HandlerDispatcher dispatcher;

    static {
        Looper looper = Looper.getMainLooper();
        dispatcher = looper == null ? null : new HandlerDispatcher(new Handler(looper), false);
    }

    private MainDispatcherHolder() {
    }
}
