/*
 * The priority a request is queued with.
 */
package http;

public enum Priority {
    NORMAL
}
