/*
 * A failed API call whose status carries a resolution the user can start to fix it.
 */
package apierrors;

import com.google.android.gms.common.api.Status;

public final class ErrorStatusException extends StatusException {
    public ErrorStatusException(Status status) {
        super(status);
    }
}
