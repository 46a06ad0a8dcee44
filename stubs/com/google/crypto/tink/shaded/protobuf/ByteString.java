/*
 * Stand-in for Tink's shaded protobuf ByteString: an immutable run of bytes. g() is the copy out
 * under the obfuscated name the project calls.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public final class ByteString {

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    /** A copy of the bytes. */
    public byte[] g() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
