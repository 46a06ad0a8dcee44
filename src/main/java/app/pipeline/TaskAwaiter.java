/*
 * Blocks a background thread until a ResultHolder finishes, then turns its outcome into a return
 * value or an exception. awaitTaskResult returns at once for a task that is already complete.
 * Otherwise it attaches one listener for success, failure and completion, waits on that listener's
 * latch, and hands off to getTaskResult.
 */
package app.pipeline;

import android.os.Looper;
import com.baidu.oauth.sdkbqt.auth.i_2;
import tasks.EvenVoidSink;
import tasks.PendingAction;
import tasks.ResultHolder;
import tasks.TaskStatics;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public abstract class TaskAwaiter {
    public static Object awaitTaskResult(ResultHolder task) throws InterruptedException, ExecutionException {
        // Blocking the main looper would stall the UI thread, so the call is refused there.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }

        if(task.isComplete()) {
            return TaskAwaiter.getTaskResult(task);
        }

        // The same listener is registered for every outcome and releases its latch when the task ends
        i_2 listener = new i_2(13);
        EvenVoidSink executor = TaskStatics.executor;
        task.addSuccessListener(executor, listener);
        task.addFailureListener(executor, listener);
        // The same listener is also queued as a completion callback through a PendingAction, so a
        // canceled task releases the latch as well.
        task.listeners.add(new PendingAction(executor, listener));
        // This runs only after all three registrations, so anything it dispatches reaches the
        // listener.
        task.notifyIfComplete();
        ((CountDownLatch)listener.c).await();
        return TaskAwaiter.getTaskResult(task);
    }

    /**
     * Success is checked first, then cancellation. Every other outcome is wrapped in
     * ExecutionException, with the task's stored exception as the cause.
     */
    public static Object getTaskResult(ResultHolder task) throws ExecutionException {
        if(task.isSuccessful()) {
            return task.getResult();
        }

        if(task.canceled) {
            throw new CancellationException("Task is already canceled");
        }

        throw new ExecutionException(task.getException());
    }
}
