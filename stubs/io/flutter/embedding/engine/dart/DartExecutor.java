/*
 * Stand-in for Flutter's DartExecutor, the engine's messenger. No Dart code runs here: the Dart
 * side is whoever calls handleMessageFromDart, which routes a message by channel name to the
 * handler the app registered. Every reply the app gives and every message it sends towards Dart
 * is recorded as a line in transcript, in order, and handed to the listener if one is set.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    public final List<String> transcript = Collections.synchronizedList(new ArrayList<>());
    public volatile Consumer<String> listener;

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    /**
     * A message from the app to Dart. With no Dart handler it is only recorded, and a callback gets
     * the null reply that Flutter gives for a channel nobody listens on.
     */
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        record((message instanceof MethodCall ? "call " : "message ") + channel + " " + message);
        if (callback != null) {
            callback.reply(null);
        }
    }

    /**
     * A message from Dart to the app. A channel without a handler answers null, as Flutter does.
     * The reply is recorded and then passed to reply, which may be null.
     */
    public void handleMessageFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        String label = channel + (message instanceof MethodCall ? " " + ((MethodCall) message).method : "");
        BinaryReply recorder = envelope -> {
            record("reply " + label + ": " + describe(envelope));
            if (reply != null) {
                reply.reply(envelope);
            }
        };
        if (handler == null) {
            recorder.reply(null);
        } else {
            handler.onMessage(message, recorder);
        }
    }

    /** Reads a reply envelope: [value], [code, message, details] or null. */
    public static String describe(Object envelope) {
        if (envelope == null) {
            return "notImplemented";
        }
        List<?> list = (List<?>) envelope;
        return list.size() == 1 ? "success " + list.get(0) : "error " + list.get(0) + " " + list.get(1) + " " + list.get(2);
    }

    private void record(String line) {
        transcript.add(line);
        Consumer<String> current = listener;
        if (current != null) {
            current.accept(line);
        }
    }
}
