/*
 * Completion handler that resumes a waiting continuation with the job's final state: the value,
 * or the failure cause. The mode given at construction is kept as it is.
 */
package coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResumeHandler implements Function1 {
    public final EventStoreSchema continuation;
    public final int mode;

    public ResumeHandler(EventStoreSchema continuation, int mode) {
        this.continuation = continuation;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object state) {
        if (state instanceof EmptySetBase) {
            continuation.resumeWith(ResultKt.createFailure(((EmptySetBase) state).cause));
        } else {
            continuation.resumeWith(EmptySetImpl.unboxState(state));
        }
        return Unit.INSTANCE;
    }
}
