/*
 * Job helpers: unboxState gives the value a finished job holds, and invokeOnCompletion registers
 * a handler to run with the job's final state, returning the handle that removes it.
 */
package coroutine;

import kotlin.jvm.functions.Function1;

public final class EmptySetImpl {
    private EmptySetImpl() {
    }

    public static Object unboxState(Object state) {
        return state instanceof JobBase.Boxed ? ((JobBase.Boxed) state).state : state;
    }

    /** The job here has no cancelling phase, so onCancelling handlers run at completion too. */
    public static Disposable invokeOnCompletion(JobBase job, boolean onCancelling, Object handler) {
        Function1 function = (Function1) handler;
        job.changeHandlers(function, true);
        return () -> job.changeHandlers(function, false);
    }
}
