/*
 * Checks that AdapterDispatcher turns stored AEAD key records into keys and refuses bad ones. Each
 * record is a message built with WireCodec.Writer in the field layout the proto key classes read,
 * plus a type URL, an output prefix type and an optional key id. Two records parse and four must
 * throw.
 */
package app.adapter2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.velrilio.sdk.release.WireCodec;

import org.junit.Test;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import aead.AesCtrHmacAeadParameters;
import crypto.Key;
import keyset.RecordSource;
import proto.OutputPrefixType;

/** AdapterDispatcher as a key parser: stored AEAD key records become keys, bad ones are refused. */
public class AdapterDispatcherTest {

    private static final String URL = "type.googleapis.com/google.crypto.tink.";

    /**
     * Joins the short type name to the prefix, so "AesGcmKey" names the stored AES-GCM key.
     */
    private static RecordSource record(String type, byte[] message, OutputPrefixType prefix, Integer id) {
        return new RecordSource(URL + type, ByteString.copyFrom(message), prefix, id);
    }

    @Test
    public void parsesKeysAndRefusesBadRecords() throws Exception {
        byte[] gcm = new WireCodec.Writer().bytes(3, new byte[32]).toByteArray();
        Key key = new AdapterDispatcher(8).parse(record("AesGcmKey", gcm, OutputPrefixType.TINK, 7));
        // A TINK prefix is one marker byte, then the id as four big-endian bytes, so id 7 gives
        // 1,0,0,0,7.
        assertArrayEquals(new byte[] {1, 0, 0, 0, 7}, key.getOutputPrefix());
        assertEquals(32, key.keyMaterial.get(0).size());

        byte[] hmacParams = new WireCodec.Writer().int64(1, 3).int64(2, 16).toByteArray();
        // Field 2 holds the AES-CTR key with 16 bytes in its field 3; field 3 holds the HMAC key,
        // whose field 2 carries hash 3 and tag 16 and whose field 3 carries 32 key bytes.
        byte[] ctrHmac = new WireCodec.Writer()
                .bytes(2, new WireCodec.Writer().bytes(3, new byte[16]).toByteArray())
                .bytes(3, new WireCodec.Writer().bytes(2, hmacParams).bytes(3, new byte[32]).toByteArray()).toByteArray();
        Key both = new AdapterDispatcher(6).parse(record("AesCtrHmacAeadKey", ctrHmac, OutputPrefixType.RAW, null));
        AesCtrHmacAeadParameters params = (AesCtrHmacAeadParameters) both.parameters;
        assertEquals(AesCtrHmacAeadParameters.HashType.SHA256, params.hashType);
        assertEquals(16, params.tagSizeBytes);
        assertEquals(0, both.getOutputPrefix().length);

        // An IV size of 12 with a 20-byte key must be refused as a bad parameter.
        byte[] eax20 = new WireCodec.Writer().bytes(2, new WireCodec.Writer().int64(1, 12).toByteArray()).bytes(3, new byte[20]).toByteArray();
        assertThrows(InvalidAlgorithmParameterException.class, () -> new AdapterDispatcher(7).parse(record("AesEaxKey", eax20, OutputPrefixType.TINK, 1)));
        // The GCM record that parsed under 8 is refused under 9.
        assertThrows(IllegalArgumentException.class, () -> new AdapterDispatcher(9).parse(record("AesGcmKey", gcm, OutputPrefixType.TINK, 1)));
        // A lone 0x80 starts a varint that never ends, so reading fails.
        assertThrows(GeneralSecurityException.class, () -> new AdapterDispatcher(0).parse(record("XChaCha20Poly1305Key", new byte[] {(byte) 0x80}, OutputPrefixType.RAW, null)));
        byte[] chacha = new WireCodec.Writer().bytes(2, new byte[32]).toByteArray();
        assertThrows("a prefixed key needs its id", GeneralSecurityException.class,
                () -> new AdapterDispatcher(10).parse(record("ChaCha20Poly1305Key", chacha, OutputPrefixType.CRUNCHY, null)));
    }
}
