/*
 * The continuation of a caller waiting in DeferredImpl.await, with the job it waits for.
 */
package coroutine;

import kotlin.coroutines.Continuation;

public final class AwaitingContinuation extends EventStoreSchema {
    public final DeferredImpl job;

    public AwaitingContinuation(Continuation delegate, DeferredImpl job) {
        super(delegate);
        this.job = job;
    }
}
