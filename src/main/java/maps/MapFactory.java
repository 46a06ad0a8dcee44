/*
 * Builds small read-only maps from key-value pairs. Hands on to kotlin-stdlib's mapOf.
 */
package maps;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapFactory {
    private MapFactory() {
    }

    /** A map holding the one entry of the pair. */
    public static Map singletonOf(Pair pair) {
        return MapsKt.mapOf(pair);
    }
}
