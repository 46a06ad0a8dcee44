/*
 * Reads every remaining cursor row into a list of built events. Column 1 is the backend name,
 * column 2 the priority's integer value and column 3 an optional Base64 string decoded into
 * extras. A cursor with no rows left gives an empty list.
 */
package storage.events;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

import base.LogTag;
import transport.Priority;
import model.PersistedEventBuilder;
import model.PersistedEventFactory;
import priority.PriorityMapping;

public final class PersistedEventsCursorMapper implements DatabaseFunction {
    public static final PersistedEventsCursorMapper INSTANCE = new PersistedEventsCursorMapper();

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        LogTag unused = EventStoreSchema.TAG;
        ArrayList list = new ArrayList();

        while (cursor.moveToNext()) {
            PersistedEventBuilder builder = PersistedEventFactory.builder();
            String backendName = cursor.getString(1);
            // A null backend name throws, which ends the whole mapping and drops the rows already
            // read.
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            builder.backendName = backendName;
            Priority priority = PriorityMapping.fromValue(cursor.getInt(2));
            builder.priority = priority;
            String payload = cursor.getString(3);
            // A null column leaves extras null rather than an empty array.
            builder.extras = payload == null ? null : Base64.decode(payload, Base64.DEFAULT);
            list.add(builder.build());
        }

        return list;
    }
}
