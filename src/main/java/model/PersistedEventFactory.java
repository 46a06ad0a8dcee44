/*
 * Starts the builder of a stored transport context.
 */
package model;

public final class PersistedEventFactory {
    private PersistedEventFactory() {
    }

    public static PersistedEventBuilder builder() {
        return new PersistedEventBuilder();
    }
}
