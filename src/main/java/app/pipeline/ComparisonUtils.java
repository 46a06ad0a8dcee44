/*
 * Compares two values that may be null, a null sorting first. Hands on to kotlin-stdlib's
 * compareValues.
 */
package app.pipeline;

import kotlin.comparisons.ComparisonsKt;

public final class ComparisonUtils {
    private ComparisonUtils() {
    }

    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
