/*
 * A singleton context element that serves as its own key, handing lookup, removal and combining to
 * the ContextElements helpers, while fold applies the operation once to itself.
 */
package coroutine;

import app.pipeline.ContextElements;

import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext implements kotlin.coroutines.CoroutineContext.Element, kotlin.coroutines.CoroutineContext.Key {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override public final kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) { return ContextElements.get(this, key); }
    @Override public final Object fold(Object initial, Function2 operation) { return operation.invoke(initial, this); }
    @Override public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) { return ContextElements.minusKey(this, key); }
    @Override public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) { return ContextElements.plus(this, context); }
    /**
     * Returning itself makes this element and its key the same object.
     */
    @Override public final kotlin.coroutines.CoroutineContext.Key getKey() { return this; }
}
