/*
 * Lists the four Kotlin visibility levels, with $ENTRIES holding the values() array wrapped by
 * EnumEntriesFactory.
 */
package kotlin.meta;

import kotlin.enums.EnumEntries;
import app.pipeline.EnumEntriesFactory;

/** @noinspection unused*/
public enum Visibility {

    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
