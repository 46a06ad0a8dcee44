/*
 * The stored form of an AES-EAX key (its parameters hold the IV size): version and key bytes (field 3).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesEaxKeyProto extends KeyProto {

    private AesEaxKeyProto() {
        super(3);
    }

    public static AesEaxKeyProto parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new AesEaxKeyProto().parse(value.g());
    }
}
