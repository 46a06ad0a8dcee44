/*
 * One small helper object whose role is picked by the kind given at construction, with target as
 * its operand. Kind 7 holds the raw bytes of a secret key (target is an app.bytes.ByteData), which
 * the parsed AEAD keys keep: size and toByteArray read them, the copy out leaving the held bytes
 * untouched.
 */
package app.bidding;

import app.bytes.ByteData;

public final class BannerLogMessage {

    public final Object target;
    public final int kind;

    public BannerLogMessage(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public int size() {
        return ((ByteData) target).bytes.length;
    }

    public byte[] toByteArray() {
        return ((ByteData) target).bytes.clone();
    }
}
