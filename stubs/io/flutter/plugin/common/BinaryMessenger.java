/*
 * Stand-in for Flutter's BinaryMessenger: carries messages between the app and the Dart side by
 * channel name. Flutter encodes each message to bytes; this stand-in passes the values themselves,
 * checked by StandardMessageCodec, since no Dart code runs here.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the Dart side; the reply, if any, goes to callback. */
    void send(String channel, Object message, BinaryReply callback);

    /** Routes the Dart side's messages on channel to handler; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        /** null means the other side has no handler for the message. */
        void reply(Object reply);
    }
}
