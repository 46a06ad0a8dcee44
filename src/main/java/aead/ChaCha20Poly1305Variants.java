/*
 * Maps the stored output prefix type of a ChaCha20Poly1305 key to its variant.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305Variants {

    private ChaCha20Poly1305Variants() {
    }

    public static Variant variantOf(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.of(type);
    }
}
