/*
 * An API call that failed with the given status; the message is the status code.
 */
package apierrors;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(String.valueOf(status.c));
        this.status = status;
    }
}
