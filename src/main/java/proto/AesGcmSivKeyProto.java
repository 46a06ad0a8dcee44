/*
 * The stored form of an AES-GCM-SIV key: version and key bytes (field 3).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesGcmSivKeyProto extends KeyProto {

    private AesGcmSivKeyProto() {
        super(3);
    }

    public static AesGcmSivKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesGcmSivKeyProto().parse(value.g());
    }
}
