/*
 * What a full channel buffer does with a new element: wait for room, drop the oldest element, or
 * drop the new one.
 */
package channels;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
