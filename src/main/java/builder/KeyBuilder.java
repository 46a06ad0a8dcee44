/*
 * Builds an AES-EAX, AES-GCM or AES-GCM-SIV key from its parameters, key bytes and id
 * requirement, set as fields; the key bytes must have the parameters' key size. kind tells which
 * key the builder was made for (20 EAX, 21 GCM, 22 GCM-SIV).
 */
package builder;

import aead.AesEaxParameters;
import aead.AesGcmParameters;
import aead.AesGcmSivParameters;
import app.bidding.BannerLogMessage;
import crypto.Key;

import java.security.GeneralSecurityException;

public final class KeyBuilder {

    public final int kind;
    public Object parameters;
    public BannerLogMessage keyMaterial;
    public Integer idRequirement;

    public KeyBuilder(int kind) {
        this.kind = kind;
    }

    public Key buildAesEax() throws GeneralSecurityException {
        AesEaxParameters params = (AesEaxParameters) parameters;
        Key.requireSize(keyMaterial, params.keySizeBytes);
        return new Key(params, params.variant, idRequirement, keyMaterial);
    }

    public Key buildAesGcm() throws GeneralSecurityException {
        AesGcmParameters params = (AesGcmParameters) parameters;
        Key.requireSize(keyMaterial, params.keySizeBytes);
        return new Key(params, params.variant, idRequirement, keyMaterial);
    }

    public Key buildAesGcmSiv() throws GeneralSecurityException {
        AesGcmSivParameters params = (AesGcmSivParameters) parameters;
        Key.requireSize(keyMaterial, params.keySizeBytes);
        return new Key(params, params.variant, idRequirement, keyMaterial);
    }
}
