/*
 * A dotted version split into its numbers, as the update request carries the base core's version.
 */
package com.velrilio.sdk.release;

public class VersionNumber {

    public int major;
    public int minor;
    public int patch;
    public int buildNumber;
    public String raw;

    public byte[] encode() {
        return new WireCodec.Writer()
                .int64(1, major)
                .int64(2, minor)
                .int64(3, patch)
                .int64(4, buildNumber)
                .string(5, raw)
                .toByteArray();
    }

    /**
     * Filled field by field, then build() hands the finished number out.
     */
    public static final class Builder extends VersionNumber {

        public VersionNumber build() {
            return this;
        }
    }
}
