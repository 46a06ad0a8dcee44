/*
 * Immutable snapshot of six Long values copied from the fields of the same names on a
 * RecordSource.
 */
package app.pipeline;

import records.RecordSource;

public final class ValueBundle {
    public final Long firstValue;
    public final Long secondValue;
    public final Long thirdValue;
    public final Long fourthValue;
    public final Long fifthValue;
    public final Long sixthValue;

    /**
     * Each field is cast to Long. A null field stays null, and a field holding any other type
     * throws ClassCastException, which stops construction.
     */
    public ValueBundle(RecordSource source) {
        this.firstValue = (Long) source.firstValue;
        this.secondValue = (Long) source.secondValue;
        this.thirdValue = (Long) source.thirdValue;
        this.fourthValue = (Long) source.fourthValue;
        this.fifthValue = (Long) source.fifthValue;
        this.sixthValue = (Long) source.sixthValue;
    }
}
