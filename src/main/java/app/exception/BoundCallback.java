/*
 * Callback run with a Throwable cause that undoes a pending operation chosen by mode: mode 0
 * removes a posted runnable from a dispatcher's handler, and any other mode releases a SyncLock.
 */
package app.exception;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import handler.HandlerDispatcher;

import sync.SyncLock;

import task.PostedRunnable;

public final class BoundCallback implements Function1 {

    public final int mode;
    public final Object target;
    public final Object argument;

    public BoundCallback(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object invokedObject) {
        HandlerDispatcher dispatcher;
        Runnable runnable;
        // The cast runs for every mode, so the argument must be a Throwable or null; the cause is
        // not used otherwise.
        Throwable cause = (Throwable) invokedObject;
        switch (mode) {
            case 0:
                dispatcher = (HandlerDispatcher) this.target;
                runnable = (PostedRunnable) this.argument;
                dispatcher.handler.removeCallbacks(runnable);
                return Unit.INSTANCE;
            default:
                ((SyncLock) this.target).release(null);
                return Unit.INSTANCE;
        }
    }
}
