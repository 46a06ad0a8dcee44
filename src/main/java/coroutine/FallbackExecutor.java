/*
 * The delay support used when no main dispatcher is chosen.
 */
package coroutine;

public final class FallbackExecutor implements DelaySupport {
    public static final FallbackExecutor INSTANCE = new FallbackExecutor();

    private FallbackExecutor() {
    }
}
