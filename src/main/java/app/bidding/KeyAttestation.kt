/*
 * Creates an EC P-256 signing key pair in the Android Keystore under a fixed alias, optionally
 * bound to an attestation challenge. It also offers a SHA-256 digest formatter and an ECDSA
 * signer. A single-thread executor and a main-thread handler are kept as shared fields.
 * ensureKey makes the key pair once; later calls find it in the keystore and keep it.
 */
package app.bidding

import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import collections.ArrayUtils
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object KeyAttestation {
    private const val KEY_ALIAS = "sunshine_app_integrity_v1"

    /**
     * A single thread, so tasks run one at a time in the order they are submitted.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(0))
    /**
     * Runnables posted here run on the main thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun generateAttestedKey(challenge: ByteArray, useChallenge: Boolean) {
        val builder = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setUserAuthenticationRequired(false)

        // When useChallenge is false, the challenge bytes are ignored.
        if (useChallenge) {
            builder.setAttestationChallenge(challenge)
        }

        val generator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_EC,
            "AndroidKeyStore"
        )
        generator.initialize(builder.build())
        // The key pair stays in the keystore under KEY_ALIAS; the return value is discarded.
        generator.generateKeyPair()
    }

    /**
     * Makes the key pair under KEY_ALIAS, without an attestation challenge, unless the keystore
     * holds it already.
     */
    @JvmStatic
    fun ensureKey() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            generateAttestedKey(ByteArray(0), false)
        }
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha256Hex(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(data)
        // The 32-byte digest is joined with no separator through ValueConverter(0).
        return ArrayUtils.joinToString(digest, "", ValueConverter(0), 30)
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
    fun signData(data: ByteArray, key: PrivateKey): ByteArray {
        // Produces a DER-encoded ECDSA signature over SHA-256 of the data.
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(key)
        signer.update(data)
        return signer.sign()
    }

}
