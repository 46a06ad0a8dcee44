/*
 * Defines two player modes and builds their entries list once, when the enum loads.
 */
package audio;

import app.pipeline.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum PlayerMode {
    MEDIA_PLAYER, LOW_LATENCY;

    // Cached entries list generated for the enum
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    private PlayerMode() {
    }

}
