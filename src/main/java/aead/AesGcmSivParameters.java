/*
 * Parameters of an AES-GCM-SIV key: its key size in bytes and the variant.
 */
package aead;

public final class AesGcmSivParameters {

    public final int keySizeBytes;
    public final Variant variant;

    public AesGcmSivParameters(int keySizeBytes, Variant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
