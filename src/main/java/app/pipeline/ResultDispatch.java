/*
 * Completes a ResultSink from a Status, either with a result or with an exception.
 */
package app.pipeline;

import apierrors.ErrorStatusException;
import apierrors.StatusException;
import com.google.android.gms.common.api.Status;
import tasks.ResultSink;

public abstract class ResultDispatch {
    public static void setResultOrException(Status status, Object result, ResultSink sink) {
        // Success means c is zero or less. A positive c fails the sink: ErrorStatusException when
        // e is set, StatusException when it is null.
        if(status.c <= 0) {
            sink.task.setResult(result);
            return;
        }
        sink.setException((status.e == null ? new StatusException(status) : new ErrorStatusException(status)));
    }
}
