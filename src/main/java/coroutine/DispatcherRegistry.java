/*
 * Holds the default dispatcher.
 */
package coroutine;

import scheduling.SchedulerDispatcher;

/**
 * Holds one process-wide SchedulerDispatcher, sized by the processor count read when SystemProps
 * loads.
 */
public final class DispatcherRegistry {
    public static final SchedulerDispatcher defaultDispatcher = new SchedulerDispatcher(coroutineinternal.SystemProps.processorCount);

    private DispatcherRegistry() {
    }
}
