/*
 * Keeps the time of the next allowed request, in milliseconds, when it could not be stored.
 */
package requests;

import java.util.concurrent.atomic.AtomicLong;

public final class LastRequestHolder {
    public final AtomicLong lastRequest = new AtomicLong();
}
