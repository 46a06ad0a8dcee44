/*
 * Orders objects in one of three ways chosen by the kind fixed at construction: by MatroskaSample
 * timecode, by their own Comparable ordering, or as Strings. It can be used alone or as the first
 * stage of ChainedComparator.
 */
package app.bidding;

import app.pipeline.ComparisonUtils;

import java.util.Comparator;

public final class FieldComparator implements Comparator {

    public final int kind;

    public FieldComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Any kind other than 0 or 1 falls through to String comparison, and objects of the wrong
        // type for the chosen kind throw ClassCastException.
        switch (kind) {
            case 0:
                return ComparisonUtils.compareValues(((MatroskaSample) left).timecodeMs, ((MatroskaSample) right).timecodeMs);
            case 1:
                return ((Comparable) left).compareTo((Comparable) right);
            default:
                return ((String) left).compareTo((String) right);
        }
    }
}
