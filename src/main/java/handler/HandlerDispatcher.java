/*
 * A dispatcher that runs work through an Android Handler. immediate is the same dispatcher set to
 * run work at once when it is already on the handler's thread.
 */
package handler;

import android.os.Handler;

import coroutine.DelaySupport;

public final class HandlerDispatcher implements DelaySupport {
    public final Handler handler;
    public final boolean invokeImmediately;
    public final HandlerDispatcher immediate;

    public HandlerDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
        this.immediate = invokeImmediately ? this : new HandlerDispatcher(handler, true);
    }
}
