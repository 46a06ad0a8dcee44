/*
 * Set helpers: removeAll drops from the set every element the collection contains.
 */
package app.pipeline;

import java.util.Collection;
import java.util.Set;

public final class ProtoMessageOneHundredEleven {
    private ProtoMessageOneHundredEleven() {
    }

    public static boolean removeAll(Set set, Collection collection) {
        return set.removeIf(collection::contains);
    }
}
