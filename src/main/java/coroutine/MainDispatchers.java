/*
 * Chooses the main DelaySupport once, at class load. It uses FallbackExecutor unless the
 * kotlinx.coroutines.main.delay system property parses as true. In that case it uses the held main
 * HandlerDispatcher when one exists.
 */
package coroutine;

public abstract class MainDispatchers {
    public static final DelaySupport main;

    // Uses the main dispatcher only when the main-delay property is set to true.
    static {
        DelaySupport chosen;
        int i = coroutineinternal.SystemProps.processorCount;
        boolean mainDelay = false;
        String property = null;
        // A SecurityException is ignored, leaving the property unset and so selecting the
        // fallback.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }
        if (property != null)
            mainDelay = Boolean.parseBoolean(property);

        if (!mainDelay) {
            chosen = FallbackExecutor.INSTANCE;
        } else {
            scheduling.SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            handler.HandlerDispatcher dispatcher = coroutineinternal.MainDispatcherHolder.dispatcher;
            chosen = dispatcher;
            handler.HandlerDispatcher immediate = dispatcher == null ? null : dispatcher.immediate;
            // A missing dispatcher still falls back rather than leaving main null.
            if (chosen == null)
                chosen = FallbackExecutor.INSTANCE;
        }
        main = chosen;
    }
}
