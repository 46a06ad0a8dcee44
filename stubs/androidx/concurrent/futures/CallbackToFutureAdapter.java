/*
 * Stand-in for androidx.concurrent's CallbackToFutureAdapter; the project uses only its
 * completer type.
 */
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    public static final class Completer {
    }
}
