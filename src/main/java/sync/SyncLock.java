/*
 * A lock that its owner releases.
 */
package sync;

public interface SyncLock {
    void release(Object owner);
}
