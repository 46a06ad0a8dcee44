/*
 * Stand-ins for two parts of the device that Robolectric does not have. MediaStoreProvider is the
 * gallery's content provider: an insert gets the next row id, and the row's file lives in the app's
 * cache folder. AndroidKeyStore is a JCA provider under the keystore's name: it makes EC key pairs
 * from a KeyGenParameterSpec and keeps them in memory under their alias, with a certificate that
 * carries the public key.
 */
package com.example.qingcheng;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.security.keystore.KeyGenParameterSpec;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DeviceStandIns {
    private DeviceStandIns() {
    }

    public static MediaStoreProvider installMediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Rows by insert order; each row's bytes go to and come from its file through the resolver's streams. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * A row's id is its position in this list plus one. The ContentValues are kept exactly as
         * inserted.
         */
        public final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row is added before the id is taken, so the first insert gets id 1 and the file
            // media-1, the second gets id 2, and so on.
            rows.add(values);
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            File file = new File(getContext().getCacheDir(), "media-" + rows.size());
            ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
            // Each open makes a new stream on the row's file. A FileOutputStream opened this way
            // replaces the file's earlier bytes. Reading before any write throws, wrapped by open.
            resolver.registerOutputStreamSupplier(row, () -> open(() -> new FileOutputStream(file)));
            resolver.registerInputStreamSupplier(row, () -> open(() -> new FileInputStream(file)));
            return row;
        }

        /**
         * The stream constructors throw checked exceptions, so this wraps them in an unchecked one
         * to fit the supplier lambdas.
         */
        private static <T> T open(Callable<T> stream) {
            try {
                return stream.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static final class AndroidKeyStore extends java.security.Provider {
        /**
         * KEYS is static and synchronized. Every provider instance and every test share it, which
         * is why the integrity test clears it afterwards.
         */
        static final Map<String, KeyPair> KEYS = Collections.synchronizedMap(new HashMap<>());

        public AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "in-memory keystore");
            // JCA creates these classes by name through their public no-argument constructors.
            // That is why the nested classes are public, static and final with default
            // constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyPairGenerator.EC", Generator.class.getName());
        }

        public static final class Generator extends KeyPairGeneratorSpi {
            private KeyGenParameterSpec spec;

            @Override
            public void initialize(int keySize, SecureRandom random) {
                // A key size alone cannot name the alias, so only the spec form of initialize is
                // accepted.
                throw new UnsupportedOperationException("needs a KeyGenParameterSpec");
            }

            @Override
            public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
                // Any parameter spec other than a KeyGenParameterSpec fails here with a
                // ClassCastException.
                spec = (KeyGenParameterSpec) params;
            }

            @Override
            public KeyPair generateKeyPair() {
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    generator.initialize(spec.getAlgorithmParameterSpec());
                    KeyPair pair = generator.generateKeyPair();
                    // A new pair for an alias that is already present replaces the old one.
                    KEYS.put(spec.getKeystoreAlias(), pair);
                    return pair;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                KeyPair pair = KEYS.get(alias);
                // An unknown alias gives null. Otherwise the result is an X.509-typed certificate
                // whose encoding is just the public key's encoding, and whose two verify methods
                // return without throwing.
                return pair == null ? null : new Certificate("X.509") {
                    @Override
                    public PublicKey getPublicKey() {
                        return pair.getPublic();
                    }

                    @Override
                    public byte[] getEncoded() {
                        return pair.getPublic().getEncoded();
                    }

                    @Override
                    public void verify(PublicKey key) {
                    }

                    @Override
                    public void verify(PublicKey key, String sigProvider) {
                    }

                    @Override
                    public String toString() {
                        return "certificate of " + alias;
                    }
                };
            }

            // The app only loads the store and reads certificates; the rest is not needed.
            @Override
            public Key engineGetKey(String alias, char[] password) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Enumeration<String> engineAliases() {
                throw new UnsupportedOperationException();
            }

            @Override
            public int engineSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                throw new UnsupportedOperationException();
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
