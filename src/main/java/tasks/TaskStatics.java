/*
 * The shared executor that task listeners run on when the caller names none.
 */
package tasks;

public final class TaskStatics {
    public static final EvenVoidSink executor = new EvenVoidSink();

    private TaskStatics() {
    }
}
