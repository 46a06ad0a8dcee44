/*
 * A job that its producer completes with a value or a failure; each returns false when the job
 * had finished already.
 */
package coroutine;

public interface CompletableValue {
    boolean complete(Object value);

    boolean completeExceptionally(Throwable cause);
}
