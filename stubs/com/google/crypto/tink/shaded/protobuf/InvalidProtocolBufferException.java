/*
 * Stand-in for Tink's shaded protobuf parse error: bytes that are no valid message.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
