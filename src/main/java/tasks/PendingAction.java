/*
 * A callback waiting for a task to finish, with the executor it is to run on.
 */
package tasks;

import java.util.concurrent.Executor;

public final class PendingAction {
    public final Executor executor;
    public final TaskCallback callback;

    public PendingAction(Executor executor, TaskCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void run(ResultHolder task) {
        executor.execute(() -> callback.onComplete(task));
    }
}
