/*
 * Parameters of an AES-CTR with HMAC key: both key sizes, the tag size, the HMAC's hash and the
 * variant. Built by AesCtrHmacAeadParametersBuilder, which checks them.
 */
package aead;

public final class AesCtrHmacAeadParameters {

    /** The HMAC's hash, with the longest tag it can give in bytes. */
    public enum HashType {
        SHA1(20), SHA224(28), SHA256(32), SHA384(48), SHA512(64);

        public final int maxTagSizeBytes;

        HashType(int maxTagSizeBytes) {
            this.maxTagSizeBytes = maxTagSizeBytes;
        }
    }

    public final int aesKeySizeBytes;
    public final int hmacKeySizeBytes;
    public final int tagSizeBytes;
    public final HashType hashType;
    public final Variant variant;

    public AesCtrHmacAeadParameters(int aesKeySizeBytes, int hmacKeySizeBytes, int tagSizeBytes, HashType hashType, Variant variant) {
        this.aesKeySizeBytes = aesKeySizeBytes;
        this.hmacKeySizeBytes = hmacKeySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.hashType = hashType;
        this.variant = variant;
    }
}
