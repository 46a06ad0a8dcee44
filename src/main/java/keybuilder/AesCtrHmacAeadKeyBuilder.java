/*
 * Builds an AES-CTR with HMAC key from its parameters, the two key byte runs and the id
 * requirement, set as fields; each key must have its size from the parameters.
 */
package keybuilder;

import aead.AesCtrHmacAeadParameters;
import app.bidding.BannerLogMessage;
import crypto.Key;

import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadKeyBuilder {

    public AesCtrHmacAeadParameters parameters;
    public BannerLogMessage aesKey;
    public BannerLogMessage hmacKey;
    public Integer idRequirement;

    public Key build() throws GeneralSecurityException {
        if (parameters == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        Key.requireSize(aesKey, parameters.aesKeySizeBytes);
        Key.requireSize(hmacKey, parameters.hmacKeySizeBytes);
        return new Key(parameters, parameters.variant, idRequirement, aesKey, hmacKey);
    }
}
