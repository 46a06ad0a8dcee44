/*
 * Lets a caller wait for this job's final value. Await loops over the shared state until it is
 * complete, returning the unboxed value or throwing a stored failure cause. If the state is still
 * incomplete, it wraps the continuation in a cancellable waiter and links completion and
 * cancellation handlers to it. It then returns the waiter's result.
 */
package coroutine;

import app.pipeline.ContinuationUtils;

public final class DeferredImpl extends JobBase implements CompletableValue {
    public DeferredImpl(boolean active) {
        super(active);
    }

    public final Object await(kotlin.coroutines.Continuation continuation) {
        try {
            Object state;
            while (true) {
                Object current = JobBase.STATE.get(this);
                // A state that is no longer incomplete is final: an EmptySetBase carries a cause
                // to throw, and anything else is unboxed as the value.
                if (!(current instanceof IncompleteState)) {
                    if (current instanceof EmptySetBase) {
                        throw ((EmptySetBase) current).cause;
                    }
                    state = EmptySetImpl.unboxState(current);
                    break;
                }
                // A negative startInternal result sends the loop back to reread the state instead
                // of registering a waiter.
                if (startInternal(current) < 0) {
                    continue;
                }
                EventStoreSchema cancellable = new AwaitingContinuation(ContinuationUtils.intercepted(continuation), this);
                cancellable.initCancellability();
                // The completion handler targets the waiter, and its handle goes to the
                // cancellation handler so both ends stay linked.
                Disposable handle = EmptySetImpl.invokeOnCompletion(this, true, new ResumeHandler(cancellable, 2));
                cancellable.invokeOnCancellation(new DisposeHandler(handle, 2));
                state = cancellable.getResult();
                break;
            }
            return state;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
