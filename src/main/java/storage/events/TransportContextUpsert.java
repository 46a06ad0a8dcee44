/*
 * Records the next allowed request time for a transport context in the transport_contexts table,
 * or, on a failed transaction, stores that time in a LastRequestHolder's counter. apply expects
 * the field to hold a TransportContext, and onFailure expects a LastRequestHolder. An instance
 * therefore works only on the path that matches the constructor it was made with; the other path
 * throws ClassCastException.
 */
package storage.events;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import base.LogTag;
import model.TransportContext;
import priority.PriorityMapping;
import requests.LastRequestHolder;
import sync.TransactionFunction;

/**
 * Inserts or updates the transport context.
 */
public final class TransportContextUpsert implements DatabaseFunction, TransactionFunction {
    public final long nextRequestMs;
    public final Object transportContext;

    public TransportContextUpsert(long nextRequestMs, TransportContext transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    public TransportContextUpsert(LastRequestHolder lastRequestHolder, long nextRequestMs) {
        this.transportContext = lastRequestHolder;
        this.nextRequestMs = nextRequestMs;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;

        LogTag tag = EventStoreSchema.TAG;

        ContentValues values = new ContentValues();
        values.put("next_request_ms", nextRequestMs);
        TransportContext context = (TransportContext) transportContext;
        // The priority is stored as its mapped integer but passed as a string, because update
        // takes its WHERE arguments as strings.
        String priorityValue = String.valueOf(PriorityMapping.toValue(context.priority));
        String backendName = context.backendName;

        String[] args = new String[]{backendName, priorityValue};
        // An update runs first on the (backend_name, priority) key. Only when no row changed are
        // the key columns added and a row inserted, so an existing context keeps a single row.
        if (db.update(
                "transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
            values.put("backend_name", backendName);
            values.put("priority", PriorityMapping.toValue(context.priority));
            db.insert("transport_contexts", null, values);
        }

        // The database work is the only effect; callers get null.
        return null;
    }

    @Override
    public void onFailure(Exception e) {
        ((LastRequestHolder) this.transportContext).lastRequest.set(this.nextRequestMs);
    }
}
