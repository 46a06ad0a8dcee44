/*
 * How a key marks its ciphertexts: TINK and CRUNCHY put a five-byte prefix with the key id in
 * front, NO_PREFIX puts nothing. DEFAULT, the variant a builder starts with, is NO_PREFIX.
 */
package aead;

import proto.OutputPrefixType;

import java.security.GeneralSecurityException;

public enum Variant {
    TINK, CRUNCHY, NO_PREFIX;

    public static final Variant DEFAULT = NO_PREFIX;

    /**
     * The variant of a stored output prefix type; LEGACY keys are read as CRUNCHY, and an unknown
     * type is refused.
     */
    public static Variant of(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return TINK;
            case CRUNCHY:
            case LEGACY:
                return CRUNCHY;
            case RAW:
                return NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type);
        }
    }

    public boolean hasIdRequirement() {
        return this != NO_PREFIX;
    }
}
