/*
 * Builds the entries list of an enum from its values(), in declaration order. Callers use both
 * names; each hands on to kotlin-stdlib's enumEntries.
 */
package app.pipeline;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    public static <E extends Enum<E>> EnumEntries<E> create(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] values) {
        return create(values);
    }
}
