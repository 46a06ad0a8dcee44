/*
 * The final state of a job that failed, holding the cause.
 */
package coroutine;

public class EmptySetBase {
    public final Throwable cause;

    public EmptySetBase(Throwable cause) {
        this.cause = cause;
    }
}
