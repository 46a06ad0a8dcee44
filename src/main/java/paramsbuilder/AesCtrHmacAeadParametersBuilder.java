/*
 * Builds AES-CTR with HMAC parameters from fields; every size and the hash must be set, and the
 * tag may not be longer than the hash gives.
 */
package paramsbuilder;

import aead.AesCtrHmacAeadParameters;
import aead.Variant;

import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadParametersBuilder {

    public Integer aesKeySizeBytes;
    public Integer hmacKeySizeBytes;
    public Integer tagSizeBytes;
    public AesCtrHmacAeadParameters.HashType hashType;
    public Variant variant = Variant.DEFAULT;

    public AesCtrHmacAeadParameters build() throws GeneralSecurityException {
        if (aesKeySizeBytes == null || hmacKeySizeBytes == null || tagSizeBytes == null || hashType == null || variant == null) {
            throw new GeneralSecurityException("Cannot build AesCtrHmacAeadParameters without key sizes, tag size, hash type and variant");
        }
        if (tagSizeBytes > hashType.maxTagSizeBytes) {
            throw new GeneralSecurityException("Invalid tag size in bytes " + tagSizeBytes + "; can be at most " + hashType.maxTagSizeBytes + " bytes for " + hashType);
        }
        return new AesCtrHmacAeadParameters(aesKeySizeBytes, hmacKeySizeBytes, tagSizeBytes, hashType, variant);
    }
}
