/*
 * The stored form of a ChaCha20-Poly1305 key: version and key bytes (field 2).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class ChaCha20Poly1305KeyProto extends KeyProto {

    private ChaCha20Poly1305KeyProto() {
        super(2);
    }

    public static ChaCha20Poly1305KeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new ChaCha20Poly1305KeyProto().parse(value.g());
    }
}
