/*
 * The stored form of an XChaCha20-Poly1305 key: version and key bytes (field 3).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class XChaCha20Poly1305KeyProto extends KeyProto {

    private XChaCha20Poly1305KeyProto() {
        super(3);
    }

    public static XChaCha20Poly1305KeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new XChaCha20Poly1305KeyProto().parse(value.g());
    }
}
