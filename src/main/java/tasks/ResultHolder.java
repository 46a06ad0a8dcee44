/*
 * A task that finishes with a result or an exception; canceled marks one that was canceled.
 * Listeners wait in listeners until notifyIfComplete runs them, once each; setResult and
 * setException run it, and so do the add methods, so a listener added after the end runs at once.
 */
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class ResultHolder {
    public final Queue<PendingAction> listeners = new ConcurrentLinkedQueue<>();
    public volatile boolean canceled;
    private volatile boolean complete;
    private Object result;
    private Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public void addSuccessListener(Executor executor, TaskCallback listener) {
        listeners.add(new PendingAction(executor, task -> {
            if (task.isSuccessful()) {
                listener.onComplete(task);
            }
        }));
        notifyIfComplete();
    }

    public void addFailureListener(Executor executor, TaskCallback listener) {
        listeners.add(new PendingAction(executor, task -> {
            if (!task.isSuccessful() && !task.canceled) {
                listener.onComplete(task);
            }
        }));
        notifyIfComplete();
    }

    public void notifyIfComplete() {
        PendingAction action;
        while (complete && (action = listeners.poll()) != null) {
            action.run(this);
        }
    }

    public void setResult(Object result) {
        finish(result, null);
    }

    public void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        notifyIfComplete();
    }
}
