/*
 * Serves four callback interfaces from one instance. run and buildCacheKey ignore kind and pass
 * straight to static helpers. get and parse switch on kind. parse turns a serialized key record
 * into a Key for one AEAD key type. Each parse branch follows the same order: check the type URL,
 * decode the protobuf value, require version 0, check sizes, map the output prefix type to a
 * variant, build parameters, wrap the raw key bytes, attach the id requirement and build the key.
 */
package app.adapter2;

import aead.AesCtrHmacAeadParameters;
import aead.AesEaxParameters;
import aead.AesEaxVariants;
import aead.AesGcmParameters;
import aead.AesGcmSivParameters;
import aead.AesGcmSivVariants;
import aead.AesGcmVariants;
import aead.ChaCha20Poly1305Key;
import aead.ChaCha20Poly1305Variants;
import aead.HashTypes;
import aead.Variant;
import aead.XChaCha20Poly1305Key;
import aead.XChaCha20Poly1305Variants;
import app.bidding.BannerLogMessage;
import builder.KeyBuilder;
import app.bytes.ByteData;
import crypto.Key;
import keybuilder.AesCtrHmacAeadKeyBuilder;
import keyset.KeyParser;
import keyset.RecordSource;
import paramsbuilder.AesCtrHmacAeadParametersBuilder;
import proto.AesCtrHmacAeadKeyProto;
import proto.AesEaxKeyProto;
import proto.AesGcmKeyProto;
import proto.AesGcmSivKeyProto;
import proto.ChaCha20Poly1305KeyProto;
import proto.OutputPrefixType;
import proto.XChaCha20Poly1305KeyProto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.InterstitialAdAdapter;
import com.velrilio.sigmob.SplashAdAdapter;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

import io.flutter.plugins.videoplayer.VideoDiskCache;
import io.flutter.util.ViewUtils;

import android.view.View;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

// One class serving several small callbacks; kind selects the behaviour.
public final class AdapterDispatcher implements LogFactory.ILazyValue, CacheKeyFactory, ViewUtils.ViewVisitor, KeyParser {

    /**
     * The same kind drives both switches, which use different ranges: get knows 0 and 1, parse
     * knows 6 to 10. A value meant for one still routes the other. For example, kind 7 makes get
     * fall to SplashAdAdapter.getClickLogMessage(), and kind 0 makes parse take the XChaCha20Poly1305 default
     * branch.
     */
    public final int kind;

    public AdapterDispatcher (final int kind) {

    this.kind = kind;
}

    /**
     * Does not depend on kind; the result comes only from ViewUtils.a for the given view.
     */
    @Override
    public boolean run(final View view) {
        return ViewUtils.a( view );
    }

    /**
     * Does not depend on kind; every instance yields the same cache key for the same DataSpec.
     */
    @Override
    public String buildCacheKey(final DataSpec dataSpec) {
        return VideoDiskCache.a( dataSpec );
    }

    @Override
    public Object get () {
        //noinspection SwitchIntDef
        switch (this.kind) {
            case 0:
                return InterstitialAdAdapter.getLoadSuccessLogMessage();
            case 1:
                return InterstitialAdAdapter.getClickLogMessage();
            default:
                return SplashAdAdapter.getClickLogMessage();
        }
    }

    /**
     * Two failure kinds leave this method. A type URL that does not match kind throws the
     * unchecked IllegalArgumentException. Bad bytes, a wrong version or bad sizes throw
     * GeneralSecurityException or its subclass InvalidAlgorithmParameterException. A caller that
     * catches only the declared type will not catch a URL mismatch.
     */
    @Override
    public Key parse (final RecordSource serialization) throws GeneralSecurityException {
        //noinspection SwitchIntDef
        switch(this.kind)
        {
            // AES-EAX key record.
            case 7:
                // The record's typeUrl is cast to String, so a null typeUrl fails here with a
                // NullPointerException before any check message.
                if( !serialization.typeUrl.equals( "type.googleapis.com/google.crypto.tink.AesEaxKey" ) )
                {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Only protobuf decoding errors reach the catch below. The version and size
                    // exceptions thrown inside this try pass through unchanged.
                    AesEaxKeyProto keyProto = AesEaxKeyProto.parseFrom( serialization.value, ExtensionRegistryLite.a() );
                    if( keyProto.getVersion() != 0 ) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The AES size comes from the length of the stored key bytes, not from a
                    // declared field. For example, a 20-byte key is rejected here, while a 24-byte
                    // key yields size 24.
                    int size = keyProto.getKeyValue().size();
                    if( size != 16 && size != 24 && size != 32 ) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size));
                    }
                    // The IV size comes from the stored params and must be 12 or 16. A 16-byte key
                    // with ivSize 12 builds AesEaxParameters(16, 12, 16, variant).
                    int ivSize = keyProto.getParams().getIvSize();
                    if( ivSize != 12 && ivSize != 16 )
                    {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize));
                    }
                    Variant variant = AesEaxVariants.variantOf( serialization.outputPrefixType );
                    // The tag size is always 16 here; the record carries no tag size for this
                    // type.
                    AesEaxParameters parameters = new AesEaxParameters( size , ivSize , 16 , variant );
                    // Parameters are set before the key material and id requirement, and
                    // buildAesEax reads all three.
                    KeyBuilder keyBuilder = new KeyBuilder( 20 );
                    keyBuilder.keyMaterial = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    // The raw key bytes are taken from the ByteString and wrapped the same way for
                    // every key type in this method.
                    byte[] keyBytes = keyProto.getKeyValue().g();
                    keyBuilder.keyMaterial = new BannerLogMessage( ByteData.of( keyBytes ) , 7 );
                    // The id requirement is copied as-is from the record.
                    keyBuilder.idRequirement = serialization.idRequirement;
                    return keyBuilder.buildAesEax();
                }
                catch( InvalidProtocolBufferException ex ) {
                    // The decoding exception is not attached as the cause; only this message is
                    // kept.
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            // AES-GCM key record. It follows the EAX steps, but no IV size is read from the
            // record.
            case 8:
                if( !serialization.typeUrl.equals( "type.googleapis.com/google.crypto.tink.AesGcmKey" ) )
                {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    AesGcmKeyProto keyProto = AesGcmKeyProto.parseFrom( serialization.value, ExtensionRegistryLite.a() );
                    if( keyProto.getVersion() != 0 ) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = keyProto.getKeyValue().size();
                    if( size != 16 && size != 24 && size != 32 ) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size));
                    }
                    Variant variant = AesGcmVariants.variantOf( serialization.outputPrefixType );
                    // IV and tag sizes are always 12 and 16. For example, a 32-byte key gives
                    // AesGcmParameters(32, 12, 16, variant).
                    AesGcmParameters parameters = new AesGcmParameters( size, 12, 16, variant );
                    KeyBuilder keyBuilder = new KeyBuilder( 21 );
                    keyBuilder.keyMaterial = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    byte[] keyBytes = keyProto.getKeyValue().g();
                    keyBuilder.keyMaterial = new BannerLogMessage( ByteData.of( keyBytes ) , 7 );
                    keyBuilder.idRequirement = serialization.idRequirement;
                    return keyBuilder.buildAesGcm();
                }
                catch( InvalidProtocolBufferException ex ) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            // AES-GCM-SIV key record.
            case 9:
                if( !serialization.typeUrl.equals( "type.googleapis.com/google.crypto.tink.AesGcmSivKey" ) )
                {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    AesGcmSivKeyProto keyProto = AesGcmSivKeyProto.parseFrom( serialization.value , ExtensionRegistryLite.a() );
                    if( keyProto.getVersion() != 0 ) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = keyProto.getKeyValue().size();
                    // Unlike EAX and GCM, a 24-byte key is rejected here; only 16 and 32 pass.
                    if( size != 16 && size != 32 ) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size));
                    }
                    Variant variant = AesGcmSivVariants.variantOf( serialization.outputPrefixType );
                    // These parameters carry only the key size and variant; there is no IV or tag
                    // setting.
                    AesGcmSivParameters parameters = new AesGcmSivParameters( size , variant );
                    KeyBuilder keyBuilder = new KeyBuilder( 22 );
                    keyBuilder.keyMaterial = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    byte[] keyBytes = keyProto.getKeyValue().g();
                    keyBuilder.keyMaterial = new BannerLogMessage( ByteData.of( keyBytes ) , 7 );
                    keyBuilder.idRequirement = serialization.idRequirement;
                    return keyBuilder.buildAesGcmSiv();
                }
                catch( InvalidProtocolBufferException ex ) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            // ChaCha20Poly1305 key record. The URL test is inverted in form, but a mismatch still
            // throws IllegalArgumentException.
            case 10:
                if( serialization.typeUrl.equals( "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key" ) ) {
                    try {

                        ChaCha20Poly1305KeyProto keyProto = ChaCha20Poly1305KeyProto.parseFrom(serialization.value, ExtensionRegistryLite.a());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        } else {
                            // This method checks no key length for this type. The key is built in
                            // one call from the mapped variant, the wrapped key bytes and the
                            // record's id requirement.
                            return ChaCha20Poly1305Key.create(ChaCha20Poly1305Variants.variantOf(serialization.outputPrefixType), new BannerLogMessage(ByteData.of(keyProto.getKeyValue().g()), 7), serialization.idRequirement);
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                    }
                }
                else {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
            // AES-CTR with HMAC key record, which carries two separate keys.
            case 6:
                if( !serialization.typeUrl.equals( "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey" ) )
                {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
                }
                try {
                    AesCtrHmacAeadKeyProto keyProto = AesCtrHmacAeadKeyProto.parseFrom( serialization.value , ExtensionRegistryLite.a() );
                    if( keyProto.getVersion() != 0 )
                    {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The builder starts with null sizes and hash type and the DEFAULT variant.
                    // Each field is set only after its check passes, and the variant is
                    // overwritten from the record below.
                    AesCtrHmacAeadParametersBuilder parametersBuilder = new AesCtrHmacAeadParametersBuilder();
                    parametersBuilder.aesKeySizeBytes = null;
                    parametersBuilder.hmacKeySizeBytes = null;
                    parametersBuilder.tagSizeBytes = null;
                    parametersBuilder.hashType = null;
                    parametersBuilder.variant = Variant.DEFAULT;
                    // The AES size comes from the length of the CTR key bytes and must be 16, 24
                    // or 32.
                    int aesKeySize = keyProto.getAesCtrKey().getKeyValue().size();
                    if( aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32 )
                    {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", aesKeySize));
                    }
                    parametersBuilder.aesKeySizeBytes = aesKeySize;
                    int hmacKeySize = keyProto.getHmacKey().getKeyValue().size();
                    // The HMAC key has only a lower bound here. A 32-byte HMAC key passes; 15
                    // bytes is rejected.
                    if( hmacKeySize < 16 )
                    {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", hmacKeySize));
                    }
                    parametersBuilder.hmacKeySizeBytes = hmacKeySize;
                    int tagSize = keyProto.getHmacKey().getParams().getTagSize();
                    // The tag size comes from the HMAC params and must be at least 10. For
                    // example, a tag size of 16 passes.
                    if( tagSize < 10 )
                    {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
                    }
                    parametersBuilder.tagSizeBytes = tagSize;
                    // Both the hash type and the variant are mapped through HashTypes, not a
                    // per-type variants class.
                    parametersBuilder.hashType = HashTypes.hashTypeOf( keyProto.getHmacKey().getParams().getHash() );
                    parametersBuilder.variant = HashTypes.variantOf( serialization.outputPrefixType );
                    // Parameters must be fully built before the key builder, which receives them
                    // as one object.
                    AesCtrHmacAeadParameters parameters = parametersBuilder.build();
                    AesCtrHmacAeadKeyBuilder keyBuilder = new AesCtrHmacAeadKeyBuilder();
                    keyBuilder.aesKey = null;
                    keyBuilder.hmacKey = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = parameters;
                    byte[] aesKeyBytes = keyProto.getAesCtrKey().getKeyValue().g();
                    // The AES and HMAC key bytes are wrapped separately, so each keeps its own
                    // length.
                    keyBuilder.aesKey = new BannerLogMessage( ByteData.of( aesKeyBytes ), 7 );
                    byte[] hmacKeyBytes = keyProto.getHmacKey().getKeyValue().g();
                    keyBuilder.hmacKey = new BannerLogMessage( ByteData.of( hmacKeyBytes ), 7 );
                    keyBuilder.idRequirement = serialization.idRequirement;
                    return keyBuilder.build();
                }
                catch( InvalidProtocolBufferException ex ) {
                    throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
                }
            // Every kind outside 6 to 10, including 0 and 1 used by get, parses an
            // XChaCha20Poly1305 record.
            default:
                if( serialization.typeUrl.equals( "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key" ) )
                {
                    try {
                        XChaCha20Poly1305KeyProto keyProto = XChaCha20Poly1305KeyProto.parseFrom(serialization.value, ExtensionRegistryLite.a());
                        if (keyProto.getVersion() != 0)
                            throw new GeneralSecurityException("Only version 0 keys are accepted");

                        // As with ChaCha20Poly1305, this method checks no key length. The variant,
                        // wrapped key bytes and id requirement go straight to create.
                        return XChaCha20Poly1305Key.create(XChaCha20Poly1305Variants.variantOf(serialization.outputPrefixType), new BannerLogMessage(ByteData.of(keyProto.getKeyValue().g()), 7), serialization.idRequirement);
                    }
                    catch (InvalidProtocolBufferException ex)
                    {
                        throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                    }

                }
                else
                {
                    // A record of any other type reaching the default branch fails here.
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
        }
    }
}
