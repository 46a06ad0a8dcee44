/*
 * Maps the stored output prefix type of a XChaCha20Poly1305 key to its variant.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class XChaCha20Poly1305Variants {

    private XChaCha20Poly1305Variants() {
    }

    public static Variant variantOf(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.of(type);
    }
}
