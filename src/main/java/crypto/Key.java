/*
 * A parsed AEAD key: its parameters, variant, id requirement and raw key bytes. A key whose
 * variant puts the key id in front of ciphertexts must have an id, and one without a prefix must
 * not. getOutputPrefix gives that prefix: 0x01 and the id for TINK, 0x00 and the id for CRUNCHY,
 * nothing for NO_PREFIX.
 */
package crypto;

import aead.Variant;
import app.bidding.BannerLogMessage;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Key {

    public final Object parameters;
    public final Variant variant;
    public final Integer idRequirement;
    public final List<BannerLogMessage> keyMaterial;

    public Key(Object parameters, Variant variant, Integer idRequirement, BannerLogMessage... keyMaterial) throws GeneralSecurityException {
        if (variant.hasIdRequirement() != (idRequirement != null)) {
            throw new GeneralSecurityException(idRequirement == null
                    ? "Cannot create key without ID requirement with parameters with ID requirement"
                    : "Cannot create key with ID requirement with parameters without ID requirement");
        }
        this.parameters = parameters;
        this.variant = variant;
        this.idRequirement = idRequirement;
        this.keyMaterial = Collections.unmodifiableList(Arrays.asList(keyMaterial));
    }

    /**
     * Refuses key bytes of another size than the parameters ask for.
     */
    public static void requireSize(BannerLogMessage keyBytes, int sizeBytes) throws GeneralSecurityException {
        if (keyBytes == null || keyBytes.size() != sizeBytes) {
            throw new GeneralSecurityException("Key size mismatch: expected " + sizeBytes + " bytes");
        }
    }

    public Integer getIdRequirementOrNull() {
        return idRequirement;
    }

    public byte[] getOutputPrefix() {
        if (!variant.hasIdRequirement()) {
            return new byte[0];
        }
        return ByteBuffer.allocate(5).put((byte) (variant == Variant.TINK ? 1 : 0)).putInt(idRequirement).array();
    }
}
