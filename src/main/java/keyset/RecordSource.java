/*
 * One serialized key as a keyset stores it: the type URL of its key message, the message bytes,
 * the output prefix type and the key id (null for a key without prefix).
 */
package keyset;

import com.google.crypto.tink.shaded.protobuf.ByteString;

import proto.OutputPrefixType;

public final class RecordSource {

    public final String typeUrl;
    public final ByteString value;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    public RecordSource(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
