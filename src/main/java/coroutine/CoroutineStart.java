/*
 * Four start modes, with their entries list built once from values().
 */
package coroutine;

import app.pipeline.EnumEntriesFactory;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.create(values());
}
