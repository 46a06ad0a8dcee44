/*
 * The stored form of an AES-GCM key: version and key bytes (field 3).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesGcmKeyProto extends KeyProto {

    private AesGcmKeyProto() {
        super(3);
    }

    public static AesGcmKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesGcmKeyProto().parse(value.g());
    }
}
