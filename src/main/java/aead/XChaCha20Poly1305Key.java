/*
 * An XChaCha20-Poly1305 key: 32 key bytes and the variant.
 */
package aead;

import app.bidding.BannerLogMessage;
import crypto.Key;

import java.security.GeneralSecurityException;

/**
 * The private constructor is reached only through create, after requireSize has been called with
 * the key bytes and 32. Key's constructor then receives the same variant in its first two places,
 * followed by the id requirement and the bytes.
 */
public final class XChaCha20Poly1305Key extends Key {

    private XChaCha20Poly1305Key(Variant variant, BannerLogMessage keyBytes, Integer idRequirement) throws GeneralSecurityException {
        super(variant, variant, idRequirement, keyBytes);
    }

    public static XChaCha20Poly1305Key create(Variant variant, BannerLogMessage keyBytes, Integer idRequirement) throws GeneralSecurityException {
        requireSize(keyBytes, 32);
        return new XChaCha20Poly1305Key(variant, keyBytes, idRequirement);
    }
}
