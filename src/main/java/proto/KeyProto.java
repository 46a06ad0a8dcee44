/*
 * A stored key message in the protocol buffers wire format: field 1 is the version, one field
 * holds the raw key bytes, and field 2, when it is not the key, holds the key's parameters as
 * small integers. The key classes of this package say which field holds the key.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.velrilio.sdk.release.WireCodec;

import java.io.IOException;

public class KeyProto {

    /**
     * The integer fields of a parameters message: iv size, or hash type and tag size.
     */
    public static final class Params {
        private int first;
        private int second;

        static Params parse(byte[] data) throws IOException {
            Params params = new Params();
            WireCodec.Reader reader = new WireCodec.Reader(data);
            for (int field; (field = reader.next()) != 0; ) {
                if (field == 1) {
                    params.first = (int) reader.varint();
                } else if (field == 2) {
                    params.second = (int) reader.varint();
                } else {
                    reader.skip();
                }
            }
            return params;
        }

        public int getIvSize() {
            return first;
        }

        public int getHash() {
            return first;
        }

        public int getTagSize() {
            return second;
        }
    }

    private final int keyValueField;
    private int version;
    private ByteString keyValue = ByteString.copyFrom(new byte[0]);
    private Params params = new Params();

    protected KeyProto(int keyValueField) {
        this.keyValueField = keyValueField;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends KeyProto> T parse(byte[] data) throws InvalidProtocolBufferException {
        WireCodec.Reader reader = new WireCodec.Reader(data);
        try {
            for (int field; (field = reader.next()) != 0; ) {
                if (field == 1) {
                    version = (int) reader.varint();
                } else if (field == keyValueField) {
                    keyValue = ByteString.copyFrom(reader.bytes());
                } else if (!readField(field, reader)) {
                    reader.skip();
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return (T) this;
    }

    /**
     * Reads a field other than the version and the key; false leaves it to be skipped.
     */
    protected boolean readField(int field, WireCodec.Reader reader) throws IOException {
        if (field != 2) {
            return false;
        }
        params = Params.parse(reader.bytes());
        return true;
    }

    public int getVersion() {
        return version;
    }

    public ByteString getKeyValue() {
        return keyValue;
    }

    public Params getParams() {
        return params;
    }
}
