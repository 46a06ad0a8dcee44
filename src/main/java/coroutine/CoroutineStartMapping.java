/*
 * Maps each CoroutineStart ordinal to a fixed case number (DEFAULT 1, ATOMIC 2, UNDISPATCHED 3,
 * LAZY 4), independent of declaration order.
 */
package coroutine;

// Switch indices for the CoroutineStart constants.
public abstract class CoroutineStartMapping {
    public static final int[] $SwitchMap$coroutine$CoroutineStart;

    static {
        int[] ordinals = new int[CoroutineStart.values().length];
        // Each store is guarded, so a constant missing at run time leaves its slot at zero.
        try {
            ordinals[CoroutineStart.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CoroutineStart.ATOMIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[CoroutineStart.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$coroutine$CoroutineStart = ordinals;
    }
}
