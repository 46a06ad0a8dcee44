/*
 * Lazily computes one value chosen by kind. Case 0 builds a one-entry map holding the SHA-256 hex
 * digest of a keystore public key. Case 4 returns a fixed Integer. The other cases return objects
 * from various helpers. Function0.invoke cannot declare checked exceptions, so any checked
 * exception, such as one from the keystore, leaves invoke as it is, neither wrapped nor declared.
 */
package app.bidding;

import androidx.activity.ImmLeaksCleaner;
import androidx.activity.result.ActivityResultRegistry;

import io.flutter.plugins.imagepicker.ImagePickerApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.urllauncher.UrlLauncherApi;
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;

import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import unnamed.Holder;

public final class LazyProvider implements Function0 {
    public final int kind;

    public LazyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            return switch (kind) {
                case 0 -> {
                    final ExecutorService executor = KeyAttestation.executor;
                    String keyId = null;
                    final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // The Android keystore must be loaded, with a null parameter, before any entry
                    // can be read; otherwise getCertificate throws KeyStoreException.
                    keyStore.load(null);
                    // An alias that does not exist returns null rather than throwing, which the
                    // null checks below handle.
                    final Certificate certificate = keyStore.getCertificate("sunshine_app_integrity_v1");
                    if (certificate != null) {
                        final Key publicKey = certificate.getPublicKey();
                        if (publicKey != null) {
                            final byte[] encoded = publicKey.getEncoded();
                            if (encoded != null) {
                                keyId = KeyAttestation.sha256Hex(encoded);
                            }
                        }
                    }
                    String resolvedKeyId = keyId;
                    if (resolvedKeyId == null) {
                        // Any missing step (no certificate, no public key or no encoding) ends
                        // here, so the map always has a "key_id" entry whose value is never null.
                        resolvedKeyId = "";
                    }
                    yield MapsKt.mapOf(new Pair("key_id", resolvedKeyId));
                }
                case 1 -> new Holder();
                case 2 -> ImmLeaksCleaner.a();
                case 3 -> ActivityResultRegistry.a();
                // Returned boxed as an Integer, since invoke returns Object.
                case 4 -> 33554432;
                case 5 -> ImagePickerApi.Companion.h();
                case 6 -> SharedPreferencesAsyncApi.Companion.h();
                case 7 -> UrlLauncherApi.Companion.c();
                case 8 -> AndroidVideoPlayerApi.Companion.g();
                default -> VideoPlayerInstanceApi.Companion.f();
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常，原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
