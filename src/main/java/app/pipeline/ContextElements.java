/*
 * The default lookup, removal and combining of a single coroutine context element, for elements
 * that do not inherit them. Hands on to kotlin-stdlib's CoroutineContext.Element defaults.
 */
package app.pipeline;

import kotlin.coroutines.CoroutineContext;

public final class ContextElements {
    private ContextElements() {
    }

    /** The element itself when its key is the one asked for, else null. */
    public static CoroutineContext.Element get(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    /** The empty context when the element's key is the one removed, else the element. */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }
}
