/*
 * Maps the stored hash type and output prefix type of an AES-CTR with HMAC key to its parameters'
 * values. Hash numbers are the stored ones: 1 SHA1, 2 SHA384, 3 SHA256, 4 SHA512, 5 SHA224.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class HashTypes {

    private HashTypes() {
    }

    public static AesCtrHmacAeadParameters.HashType hashTypeOf(int hash) throws GeneralSecurityException {
        switch (hash) {
            case 1:
                return AesCtrHmacAeadParameters.HashType.SHA1;
            case 2:
                return AesCtrHmacAeadParameters.HashType.SHA384;
            case 3:
                return AesCtrHmacAeadParameters.HashType.SHA256;
            case 4:
                return AesCtrHmacAeadParameters.HashType.SHA512;
            case 5:
                return AesCtrHmacAeadParameters.HashType.SHA224;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash);
        }
    }

    public static Variant variantOf(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.of(type);
    }
}
