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
        DelaySupport main2;
        int i = coroutineinternal.SystemProps.processorCount;
        boolean main1 = false;
        String property = null;
        // A SecurityException is ignored, leaving the property unset and so selecting the
        // fallback.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }
        if (property != null)
            main1 = Boolean.parseBoolean(property);

        if (!main1) {
            main2 = FallbackExecutor.INSTANCE;
        } else {
            scheduling.SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            handler.HandlerDispatcher dispatcher = coroutineinternal.MainDispatcherHolder.dispatcher;
            main2 = dispatcher;
            handler.HandlerDispatcher immediate = dispatcher == null ? null : dispatcher.immediate;
            // A missing dispatcher still falls back rather than leaving main null.
            if (main2 == null)
                main2 = FallbackExecutor.INSTANCE;
        }
        main = main2;
    }
}
