/*
 * Machine figures the coroutine pieces size themselves by.
 */
package coroutineinternal;

public final class SystemProps {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    private SystemProps() {
    }
}
