/*
 * Maps the stored output prefix type of a AesEax key to its variant.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class AesEaxVariants {

    private AesEaxVariants() {
    }

    public static Variant variantOf(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.of(type);
    }
}
