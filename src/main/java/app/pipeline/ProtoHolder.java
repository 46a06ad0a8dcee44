/*
 * A message holding one entry, which FormatEncoder writes as its "format" field.
 */
package app.pipeline;

public final class ProtoHolder {
    public final Object entry;

    public ProtoHolder(Object entry) {
        this.entry = entry;
    }
}
