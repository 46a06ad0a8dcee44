/*
 * Marks a job state that is not final yet.
 */
package coroutine;

public interface IncompleteState {
}
