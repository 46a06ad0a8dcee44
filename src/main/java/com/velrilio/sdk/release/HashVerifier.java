/*
 * Checks downloaded bytes against the hash the update offer gave, as lower- or upper-case hex.
 */
package com.velrilio.sdk.release;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * verify hashes the data with the algorithm's JDK name, writes each digest byte as two hex digits,
 * and compares that text to the expected hash ignoring case. Null input, or an algorithm the
 * platform lacks, returns false instead of throwing.
 */
public final class HashVerifier {

    public enum HashAlgorithm {
        SHA256("SHA-256");

        private final String algorithm;

        HashAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }
    }

    private HashVerifier() {
    }

    public static boolean verify(byte[] data, HashAlgorithm algorithm, String expectedHex) {
        if (data == null || expectedHex == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm.algorithm).digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints a negative byte unsigned, so -1 gives ff and
                // a SHA-256 digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(expectedHex);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }
}
