/*
 * How urgently a transport context's events are sent.
 */
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
