/*
 * Runs against an in-memory SQLite database built from EventStoreSchema.CREATE_CONTEXTS. It writes
 * transport context rows through TransportContextUpsert and adds one row by raw SQL. All rows are
 * then read back in insert order through PersistedEventsCursorMapper. The test also checks that
 * the upsert's failure callback stores its time in a LastRequestHolder, and that PriorityMapping
 * rejects an unknown value.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import model.TransportContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import priority.PriorityMapping;
import requests.LastRequestHolder;
import storage.events.EventStoreSchema;
import storage.events.PersistedEventsCursorMapper;
import storage.events.TransportContextUpsert;
import transport.Priority;

/** Transport context rows written by TransportContextUpsert and read by PersistedEventsCursorMapper. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    @Test
    public void upsertWritesOneRowPerContextAndTheMapperReadsThemBack() {
        // create(null) opens an in-memory database, so each run starts with an empty table.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(EventStoreSchema.CREATE_CONTEXTS);
        TransportContext low = new TransportContext("cct", Priority.VERY_LOW, null);
        TransportContext high = new TransportContext("cct", Priority.HIGHEST, null);
        new TransportContextUpsert(1000L, low).apply(db);
        // This writes the same context again with a later time. The test expects the first row's
        // time to be replaced rather than a row added, so low stays one row holding 2000.
        new TransportContextUpsert(2000L, low).apply(db);
        new TransportContextUpsert(5L, high).apply(db);
        // This row bypasses the upsert, with priority 0 and an extras text. The mapper must map 0
        // to DEFAULT and turn the extras column into the byte array in the expected list.
        db.execSQL("INSERT INTO transport_contexts (backend_name, priority, next_request_ms, extras) VALUES ('fl', 0, 0, 'AQI=')");

        // ORDER BY _id keeps insert order, so the mapped list lines up as low, then high, then the
        // raw row.
        Cursor rows = db.rawQuery("SELECT next_request_ms, backend_name, priority, extras FROM transport_contexts ORDER BY _id", null);
        assertEquals(List.of(low, high, new TransportContext("fl", Priority.DEFAULT, new byte[] {1, 2})),
                PersistedEventsCursorMapper.INSTANCE.apply(rows));
        // Rewinding to -1 and stepping once puts the cursor on the first row, whatever position
        // the mapper left it at.
        rows.moveToPosition(-1);
        rows.moveToNext();
        assertEquals(2000L, rows.getLong(0));
        // The first row holds low, so VERY_LOW is expected to be stored as 1.
        assertEquals(1, rows.getInt(2));

        LastRequestHolder holder = new LastRequestHolder();
        // Built with a holder and a time, the upsert's onFailure is expected to record 77 as the
        // last request time.
        new TransportContextUpsert(holder, 77L).onFailure(new RuntimeException());
        assertEquals(77L, holder.lastRequest.get());
        try {
            // 5 is outside the values PriorityMapping knows, so fromValue must throw with that
            // value in its message.
            PriorityMapping.fromValue(5);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown Priority for value 5", e.getMessage());
        }
    }
}
