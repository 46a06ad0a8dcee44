/*
 * Two distinct key instances, primary and secondary, for context lookup.
 */
package coroutine;

public final class CoroutineKey implements kotlin.coroutines.CoroutineContext.Key {
    public static final CoroutineKey primary = new CoroutineKey();
    public static final CoroutineKey secondary = new CoroutineKey();
}
