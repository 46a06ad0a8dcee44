/*
 * Stand-in for media3's ConditionVariable: a gate that threads can open.
 */
package androidx.media3.common.util;

public class ConditionVariable {
    private boolean isOpen;

    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }
}
