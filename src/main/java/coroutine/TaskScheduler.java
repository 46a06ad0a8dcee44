/*
 * Accepts a Segment task together with an integer ordering value.
 */
package coroutine;

public interface TaskScheduler {
    void schedule(coroutineinternal.Segment task, int defaultSchedulingOrder);
}
