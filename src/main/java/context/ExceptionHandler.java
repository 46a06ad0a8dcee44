/*
 * A coroutine context element that handles uncaught exceptions.
 */
package context;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
}
