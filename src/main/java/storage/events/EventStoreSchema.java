/*
 * The SQLite event store's log tag and the table of transport contexts: one row per backend name
 * and priority, with the time of the next allowed request and the Base64 extras.
 */
package storage.events;

import base.LogTag;

public final class EventStoreSchema {
    public static final LogTag TAG = new LogTag("SQLiteEventStore");
    public static final String CREATE_CONTEXTS = "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY,"
            + " backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)";

    private EventStoreSchema() {
    }
}
