package libfragments;

import static org.junit.Assert.assertSame;

import coroutine.FallbackExecutor;
import coroutine.MainDispatchers;
import org.junit.Test;

/** Error path: the main-delay property set, but no main looper in the process (plain JVM). */
public class MainDispatchersFallbackTest {
    @Test
    public void missingMainDispatcherFallsBack() {
        System.setProperty("kotlinx.coroutines.main.delay", "true");
        try {
            assertSame(FallbackExecutor.INSTANCE, MainDispatchers.main);
        } finally {
            System.clearProperty("kotlinx.coroutines.main.delay");
        }
    }
}
