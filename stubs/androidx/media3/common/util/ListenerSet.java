/*
 * Stand-in for media3's ListenerSet; the project uses it only as a type, and its event.
 */
package androidx.media3.common.util;

public class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
