/*
 * A singleton context element that serves as its own key, handing lookup, removal and combining to
 * the ContextElements helpers, while fold applies the operation once to itself.
 */
package coroutine;

import app.pipeline.ContextElements;

import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext implements coroutines.ContextElement, coroutines.ContextKey {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override public final coroutines.ContextElement get(coroutines.ContextKey key) { return ContextElements.get(this, key); }
    @Override public final Object fold(Object initial, Function2 operation) { return operation.invoke(initial, this); }
    @Override public final coroutines.CoroutineContext minusKey(coroutines.ContextKey key) { return ContextElements.minusKey(this, key); }
    @Override public final coroutines.CoroutineContext plus(coroutines.CoroutineContext context) { return ContextElements.plus(this, context); }
    /**
     * Returning itself makes this element and its key the same object.
     */
    @Override public final coroutines.ContextKey getKey() { return this; }
}
