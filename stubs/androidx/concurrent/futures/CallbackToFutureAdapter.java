/*
 * Stand-in for androidx.concurrent's CallbackToFutureAdapter; the project uses only its
 * completer type and the resolver that is handed one.
 */
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    public static final class Completer {
    }

    public interface Resolver {
        Object attachCompleter(Completer completer);
    }
}
