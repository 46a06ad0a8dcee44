/*
 * The stored form of an AES-CTR with HMAC key: version, the AES-CTR key (field 2, its parameters
 * hold the IV size) and the HMAC key (field 3, its parameters hold the hash type and tag size).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.velrilio.sdk.release.WireCodec;

import java.io.IOException;

public final class AesCtrHmacAeadKeyProto extends KeyProto {

    private KeyProto aesCtrKey = new KeyProto(3);
    private KeyProto hmacKey = new KeyProto(3);

    private AesCtrHmacAeadKeyProto() {
        super(0);
    }

    public static AesCtrHmacAeadKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesCtrHmacAeadKeyProto().parse(value.g());
    }

    @Override
    protected boolean readField(int field, WireCodec.Reader reader) throws IOException {
        if (field == 2) {
            aesCtrKey = new KeyProto(3).parse(reader.bytes());
        } else if (field == 3) {
            hmacKey = new KeyProto(3).parse(reader.bytes());
        } else {
            return false;
        }
        return true;
    }

    public KeyProto getAesCtrKey() {
        return aesCtrKey;
    }

    public KeyProto getHmacKey() {
        return hmacKey;
    }
}
