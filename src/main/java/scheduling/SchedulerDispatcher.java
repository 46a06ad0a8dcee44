/*
 * The default dispatcher, sized by the number of threads it may use.
 */
package scheduling;

public final class SchedulerDispatcher {
    public final int parallelism;

    public SchedulerDispatcher(int parallelism) {
        this.parallelism = parallelism;
    }
}
