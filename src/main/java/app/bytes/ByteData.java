/*
 * Holds an immutable-length private copy of a byte array and gives it value semantics: two
 * instances are equal and hash alike exactly when their contents match, and toString shows the
 * bytes through ByteEncoding.
 */
package app.bytes;

import app.pipeline.ByteEncoding;

import java.util.Arrays;
import java.util.Objects;

public final class ByteData {
    public final byte[] bytes;

    /**
     * Copies the first size bytes of data; a negative size throws from the allocation, and a size
     * larger than data.length throws from arraycopy.
     */
    public ByteData(byte[] data, int size) {
        bytes = new byte[size];
        System.arraycopy(data, 0, bytes, 0, size);
    }

    /**
     * Copies the whole array; a null array fails here with the given message instead of inside the
     * constructor.
     */
    public static ByteData of(byte[] array) {
        return new ByteData(
                Objects.requireNonNull(array, "data must be non-null"),
                array.length
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ByteData))
            return false;

        final ByteData o = (ByteData) other;
        // Compares contents, not identity, and hashCode uses the same contents, so equal instances
        // hash alike.
        return Arrays.equals(o.bytes, bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        return "Bytes(" + ByteEncoding.encode(bytes) + ")";
    }
}
