/*
 * Maps the stored output prefix type of a AesGcm key to its variant.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class AesGcmVariants {

    private AesGcmVariants() {
    }

    public static Variant variantOf(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.of(type);
    }
}
