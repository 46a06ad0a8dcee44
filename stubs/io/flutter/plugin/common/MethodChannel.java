/*
 * Stand-in for Flutter's MethodChannel: method calls by name between the app and Dart over a
 * BinaryMessenger. Replies travel as Flutter's envelopes do: [value] for success, [code, message,
 * details] for an error and null for a method the receiver does not implement. A call can be
 * answered only once.
 */
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        // Only checks the arguments, throwing IllegalArgumentException for a value the codec
        // cannot write, and then sends the MethodCall object itself; Flutter encodes the whole
        // call to bytes here.
        StandardMessageCodec.INSTANCE.encodeMessage(arguments);
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
            } else {
                List<?> envelope = (List<?>) reply;
                if (envelope.size() == 1) {
                    callback.success(envelope.get(0));
                } else {
                    callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
                }
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            Reply result = new Reply(reply);
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                // Flutter answers a handler that throws with an error envelope.
                if (!result.done) {
                    // The error details stay null and nothing is logged; Flutter logs the
                    // exception and adds its stack trace to the error envelope.
                    result.error("error", e.getMessage(), null);
                }
            }
        });
    }

    private static final class Reply implements Result {
        private final BinaryMessenger.BinaryReply reply;
        private boolean done;

        Reply(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        private void send(Object envelope) {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
            reply.reply(envelope);
        }

        @Override
        public void success(Object result) {
            send(Collections.singletonList(StandardMessageCodec.INSTANCE.encodeMessage(result)));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            send(Arrays.asList(errorCode, errorMessage, StandardMessageCodec.INSTANCE.encodeMessage(errorDetails)));
        }

        @Override
        public void notImplemented() {
            send(null);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
