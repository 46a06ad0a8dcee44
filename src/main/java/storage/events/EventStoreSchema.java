/*
 * The log tag of the SQLite event store.
 */
package storage.events;

import base.LogTag;

public final class EventStoreSchema {
    public static final LogTag TAG = new LogTag("SQLiteEventStore");

    private EventStoreSchema() {
    }
}
