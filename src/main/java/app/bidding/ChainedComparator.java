/*
 * Sorts MatroskaSample objects with the wrapped FieldComparator and breaks ties by track number,
 * so samples with equal primary keys still get a stable order.
 */
package app.bidding;

import app.pipeline.ComparisonUtils;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final FieldComparator primary;

    public ChainedComparator(FieldComparator primary) {
        this.primary = primary;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = this.primary.compare(left, right);
        // The track number is only compared when the primary comparator returns 0. Otherwise its
        // result is returned unchanged.
        return result != 0 ? result : ComparisonUtils.compareValues(((MatroskaSample) left).trackNumber, ((MatroskaSample) right).trackNumber);
    }
}
