/*
 * Coroutine context element that hands an uncaught exception to the platform's uncaught-exception
 * pre-handler, obtained reflectively from Thread. The lookup runs on the first call that passes
 * the version check, and its result, including a failed lookup, is cached in _preHandler so later
 * calls skip reflection.
 */
package app.exception;

import coroutine.CoroutineKey;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import context.ExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
    // Holds this while unresolved, afterwards the looked-up method or null
    private volatile Object _preHandler;

    public AndroidExceptionHandler() {
        super(CoroutineKey.primary);
        // this marks the lookup as not yet done, because the lookup can never store this object.
        this._preHandler = this;
    }

    public final void handleUncaughtException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkInt = Build.VERSION.SDK_INT;
        // The pre-handler is only consulted on API 26 and 27
        if (Build.VERSION_CODES.O > sdkInt || sdkInt >= Build.VERSION_CODES.P) {
            return;
        }
        Object cached = this._preHandler;
        Method method;
        if (cached != this) {
            method = (Method) cached;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                // A method that is not both public and static is treated as absent, since it is
                // invoked with a null receiver.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable ignored) {
                method = null;
            }
            this._preHandler = method;
        }
        if (method == null) {
            return;
        }
        // An exception thrown inside the invoked method propagates as InvocationTargetException.
        Object result = method.invoke(null, null);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        if (result instanceof Thread.UncaughtExceptionHandler) {
            uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) result;
        }
        if (uncaughtExceptionHandler == null) {
            return;
        }
        // The exception is reported against the calling thread.
        uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
    }
}
