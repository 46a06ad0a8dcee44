/*
 * An immutable set of limits for an event store: storage size, load batch size, clean-up age,
 * critical-section timeout and per-row blob size. DEFAULT gives a ready-made set. equals and
 * hashCode compare all five fields, so two configs built from the same numbers are interchangeable
 * as map keys.
 */
package storage.events;

public final class EventStoreConfig {

    /**
     * Arguments follow the constructor's order, not the field order: batch 200, storage 10485760
     * bytes (10 × 1024 × 1024), clean-up age 604800000 ms (7 × 24 × 3600 × 1000, a week), timeout
     * 10000 ms, blob 81920 bytes (80 × 1024).
     */
    public static final EventStoreConfig DEFAULT =
            new EventStoreConfig(200, 10485760L, 604800000L, 10000, 81920);

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    /**
     * The parameter order differs from the field order, and three int parameters sit side by side,
     * so swapping two of them still compiles but silently changes the limits.
     */
    public EventStoreConfig(
            int loadBatchSize,
            long maxStorageSizeInBytes,
            long eventCleanUpAge,
            int criticalSectionEnterTimeoutMs,
            int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof EventStoreConfig) {
            EventStoreConfig other = (EventStoreConfig) o;
            boolean sameLimits =
                    this.maxStorageSizeInBytes == other.maxStorageSizeInBytes
                            && this.loadBatchSize == other.loadBatchSize
                            && this.criticalSectionEnterTimeoutMs == other.criticalSectionEnterTimeoutMs
                            && this.eventCleanUpAge == other.eventCleanUpAge
                            && this.maxBlobByteSizePerRow == other.maxBlobByteSizePerRow;
            if (sameLimits) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is XORed in, then the result is multiplied by 1000003. Each long is folded to
        // 32 bits by XORing its high and low halves. Every field that equals compares is used
        // here, so equal configs get equal hashes.
        int h = 1000003;
        h ^= (int) (this.maxStorageSizeInBytes ^ (this.maxStorageSizeInBytes >>> 32));
        h *= 1000003;
        h ^= this.loadBatchSize;
        h *= 1000003;
        h ^= this.criticalSectionEnterTimeoutMs;
        h *= 1000003;
        // The halves are XORed in the reverse order from the line above, but XOR is commutative,
        // so the fold gives the same result.
        h ^= (int) ((this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge);
        h *= 1000003;
        h ^= this.maxBlobByteSizePerRow;
        return h;
    }

    @Override
    public String toString() {
        return "EventStoreConfig{maxStorageSizeInBytes="
                + this.maxStorageSizeInBytes
                + ", loadBatchSize="
                + this.loadBatchSize
                + ", criticalSectionEnterTimeoutMs="
                + this.criticalSectionEnterTimeoutMs
                + ", eventCleanUpAge="
                + this.eventCleanUpAge
                + ", maxBlobByteSizePerRow="
                + this.maxBlobByteSizePerRow
                + "}";
    }
}
