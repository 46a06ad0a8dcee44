/*
 * The protocol buffers wire format that the core update messages travel in: Writer appends
 * length-delimited and varint fields, Reader walks the fields of a message one by one.
 */
package com.velrilio.sdk.release;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Messages are built by chaining Writer calls and ending with toByteArray. They are read by
 * looping on next() until it returns 0, then calling varint, bytes, string or skip for each field
 * number. Writer leaves out null strings, null bytes and zero integers, so a reader finds those
 * fields absent and keeps its defaults. Reader keeps the position and the wire type of the last
 * tag, so skip is only valid right after next.
 */
public final class WireCodec {

    private WireCodec() {
    }

    public static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Writer string(int field, String value) {
            return value == null ? this : bytes(field, value.getBytes(StandardCharsets.UTF_8));
        }

        public Writer bytes(int field, byte[] value) {
            if (value != null) {
                // The tag is the field number shifted left three bits, with wire type 2 for
                // length-delimited data; field 7 gives 0x3A.
                varint((field << 3) | 2);
                varint(value.length);
                out.write(value, 0, value.length);
            }
            return this;
        }

        public Writer int64(int field, long value) {
            if (value != 0) {
                varint(field << 3);
                varint(value);
            }
            return this;
        }

        public byte[] toByteArray() {
            return out.toByteArray();
        }

        private void varint(long value) {
            // Each byte carries seven low bits and has its high bit set while more bits remain, so
            // 300 becomes 0xAC 0x02. The unsigned shift lets a negative value end after ten bytes.
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }
    }

    public static final class Reader {
        private final byte[] data;
        private int pos;
        private int wireType;

        public Reader(byte[] data) {
            this.data = data == null ? new byte[0] : data;
        }

        /**
         * Moves to the next field and returns its number, or 0 at the end of the message.
         */
        public int next() throws IOException {
            if (pos >= data.length) {
                return 0;
            }
            long tag = varint();
            wireType = (int) (tag & 7);
            // Field number 0 is rejected because 0 is also what next returns at the end of the
            // message.
            if (tag >>> 3 == 0) {
                throw new IOException("invalid field tag at " + pos);
            }
            return (int) (tag >>> 3);
        }

        public long varint() throws IOException {
            long value = 0;
            // At most ten bytes are read, and the first byte without the continuation bit ends the
            // value.
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("malformed varint");
        }

        public byte[] bytes() throws IOException {
            long length = varint();
            // The length is checked against the bytes left before allocating, so a bad length
            // throws instead of reading past the end.
            if (length < 0 || length > data.length - pos) {
                throw new IOException("truncated field");
            }
            byte[] value = new byte[(int) length];
            System.arraycopy(data, pos, value, 0, value.length);
            pos += value.length;
            return value;
        }

        public String string() throws IOException {
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        /**
         * Skips the value of a field this reader's caller does not know.
         */
        public void skip() throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    // Wire types 1 and 5 are fixed-size values of eight and four bytes.
                    pos += 8;
                    break;
                case 2:
                    bytes();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unsupported wire type " + wireType);
            }
        }
    }
}
