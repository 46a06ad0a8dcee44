/*
 * Describes one media sample as a byte range (offset, size) inside a file, along with its track
 * number, timing in milliseconds and keyframe flag. Equality, hashing and toString cover all seven
 * fields, so an instance can serve as a value key.
 */
package app.bidding;

import java.io.File;

public final class MatroskaSample {
    public final long durationMs;
    /**
     * Must not be null: equals and hashCode call methods on it directly.
     */
    public final File file;
    public final boolean keyframe;
    public final long offset;
    public final int size;
    public final int trackNumber;
    public final long timecodeMs;

    public MatroskaSample(final int trackNumber, final File file, final long offset, final int size, final long timecodeMs, final long durationMs, final boolean keyframe) {
        this.trackNumber = trackNumber;
        this.file = file;
        this.offset = offset;
        this.size = size;
        this.timecodeMs = timecodeMs;
        this.durationMs = durationMs;
        this.keyframe = keyframe;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // File.equals compares abstract path names, so the same file reached through two different
        // paths counts as different.
        return o instanceof MatroskaSample && this.trackNumber == ((MatroskaSample)o).trackNumber && this.file.equals(((MatroskaSample)o).file) && this.offset == ((MatroskaSample)o).offset && this.size == ((MatroskaSample)o).size && this.timecodeMs == ((MatroskaSample)o).timecodeMs && this.durationMs == ((MatroskaSample)o).durationMs && this.keyframe == ((MatroskaSample)o).keyframe;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the fields in constructor order. For example,
        // trackNumber 1 starts n at 31; then the file's hash is added and the sum is multiplied by
        // 31 again. Overflow wraps, as int arithmetic does.
        int n = Integer.hashCode(this.trackNumber) * 31;
        n = (this.file.hashCode() + n) * 31;
        n = (Long.hashCode(this.offset) + n) * 31;
        n = (Integer.hashCode(this.size) + n) * 31;
        n = (Long.hashCode(this.timecodeMs) + n) * 31;
        n = (Long.hashCode(this.durationMs) + n) * 31;
        return Boolean.hashCode(this.keyframe) + n;
    }

    @Override
    public String toString() {
        StringBuilder sb;
    sb = new StringBuilder();
    sb.append("MatroskaSample(trackNumber=");
    sb.append(this.trackNumber);
    sb.append(", file=");
    sb.append(this.file);
    sb.append(", offset=");
    sb.append(this.offset);
    sb.append(", size=");
    sb.append(this.size);
    sb.append(", timecodeMs=");
    sb.append(this.timecodeMs);
    sb.append(", durationMs=");
    sb.append(this.durationMs);
    sb.append(", keyframe=");
    sb.append(this.keyframe);
    sb.append(')');
        return sb.toString();
    }
}
