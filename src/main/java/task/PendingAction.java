/*
 * An action queued until a result holder is delivered to it.
 */
package task;

public interface PendingAction {
    void deliver(ResultHolder holder);
}
