/*
 * A step the event store runs against its database or a cursor, returning the step's result.
 */
package storage.events;

public interface DatabaseFunction {
    Object apply(Object input);
}
