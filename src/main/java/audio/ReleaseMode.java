/*
 * Defines three release modes and builds their entries list once, when the enum loads.
 */
package audio;

import app.pipeline.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum ReleaseMode {
    RELEASE, LOOP, STOP;

    // Cached entries list generated for the enum
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    private ReleaseMode() {
    }

}
