/*
 * Maps the stored output prefix type of a AesGcmSiv key to its variant.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public final class AesGcmSivVariants {

    private AesGcmSivVariants() {
    }

    public static Variant variantOf(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.of(type);
    }
}
