/*
 * Lists the four phases of a scroll or scale gesture and builds an entries list from them once.
 */
package app.bidding;

import kotlin.enums.EnumEntries;
import app.pipeline.EnumEntriesFactory;

public enum ScrollState {
    IDLE,
    DRAGGING,
    SCALING,
    SETTLING;

    /**
     * Built once from values() when the enum class is initialised, so it follows the declaration
     * order IDLE, DRAGGING, SCALING, SETTLING.
     */
    private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

    ScrollState() {
    }
}
