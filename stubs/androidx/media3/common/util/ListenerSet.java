/*
 * Stand-in for media3's ListenerSet; the project uses it only as a type and its event type.
 */
package androidx.media3.common.util;

public class ListenerSet {
    /** An event sent to each listener of the set. */
    public interface Event<T> {
        void invoke(T listener);
    }
}
