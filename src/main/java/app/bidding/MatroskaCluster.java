/*
 * Value type for one cluster: a start time in milliseconds and its list of samples. Equality,
 * hashing and text are built from both fields.
 */
package app.bidding;

import java.util.ArrayList;

public final class MatroskaCluster {
    public final ArrayList samples;
    public final long timecodeMs;

    public MatroskaCluster(final long timecodeMs, final ArrayList samples) {
        this.timecodeMs = timecodeMs;
        this.samples = samples;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The lists are compared element by element, so two clusters with the same samples in a
        // different order are unequal.
        return o instanceof MatroskaCluster && this.timecodeMs == ((MatroskaCluster)o).timecodeMs && this.samples.equals(((MatroskaCluster)o).samples);
    }

    @Override
    public int hashCode() {
        // The list is mutable and shared with the caller, so changing it after the cluster goes
        // into a hash set or map changes its hash.
        return Long.hashCode(this.timecodeMs) * 31 + this.samples.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb;
    sb = new StringBuilder();
    sb.append("MatroskaCluster(timecodeMs=");
    sb.append(this.timecodeMs);
    sb.append(", samples=");
    sb.append(this.samples);
    sb.append(')');
        return sb.toString();
    }
}
