/*
 * Called with the task once it has finished.
 */
package tasks;

public interface TaskCallback {
    void onComplete(ResultHolder task);
}
