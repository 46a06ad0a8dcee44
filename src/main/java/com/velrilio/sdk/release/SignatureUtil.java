/*
 * Checks the signature of an update offer: an RSA signature over SHA-256 of the signed text, made
 * with the private half of the offered key (an X.509 public key in Base64).
 */
package com.velrilio.sdk.release;

import android.util.Base64;

import com.velrilio.sdk.common.logger.LogFactory;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureUtil {

    private SignatureUtil() {
    }

    public static boolean verify(String data, String publicKey, byte[] signature) {
        if (data == null || publicKey == null || signature == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode(publicKey)));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(signature);
        } catch (Exception e) {
            LogFactory.getLogger().w("Athena", () -> "SignatureUtil verify error: " + e);
            return false;
        }
    }

    /**
     * Base64 text to bytes; null or malformed text gives null.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
