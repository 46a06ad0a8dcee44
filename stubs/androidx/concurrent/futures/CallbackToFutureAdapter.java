/*
 * Stand-in for androidx.concurrent's CallbackToFutureAdapter; the project uses only its
 * completer and resolver types.
 */
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    public static final class Completer {
    }

    /** Hands a completer to the code that will complete the future. */
    public interface Resolver {
        Object attachCompleter(Completer completer) throws Exception;
    }
}
