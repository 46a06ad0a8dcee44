/*
 * Exposes the CoroutineContext belonging to an implementing scope.
 */
package coroutine;

public interface CoroutineScope {
    kotlin.coroutines.CoroutineContext getCoroutineContext();
}
