/*
 * A continuation that may be resumed before or after its caller decides to suspend. getResult
 * gives the outcome when resumeWith came first, else COROUTINE_SUSPENDED, and the outcome goes to
 * the delegate when it comes. Only the first resume counts. The cancellation handler is kept for a
 * parent job to run; the contexts here carry none.
 */
package coroutine;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public class EventStoreSchema implements Continuation {
    private static final Object PENDING = new Object();
    public final Continuation delegate;
    // 0 while undecided, 1 once the caller suspended, 2 once resumed first
    private final AtomicInteger decision = new AtomicInteger();
    private final AtomicReference<Object> result = new AtomicReference<>(PENDING);
    public volatile Function1 cancelHandler;

    public EventStoreSchema(Continuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    /** Would link this continuation to a parent job of its context. */
    public void initCancellability() {
    }

    public void invokeOnCancellation(Object handler) {
        cancelHandler = (Function1) handler;
    }

    @Override
    public void resumeWith(Object outcome) {
        if (result.compareAndSet(PENDING, outcome) && !decision.compareAndSet(0, 2)) {
            delegate.resumeWith(outcome);
        }
    }

    public Object getResult() {
        if (decision.compareAndSet(0, 1)) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Object outcome = result.get();
        ResultKt.throwOnFailure(outcome);
        return outcome;
    }
}
