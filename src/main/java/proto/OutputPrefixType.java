/*
 * How a key marks its ciphertexts, as stored with the key: TINK and CRUNCHY (and the older LEGACY)
 * put the key id in front, RAW puts nothing.
 */
package proto;

public enum OutputPrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY
}
