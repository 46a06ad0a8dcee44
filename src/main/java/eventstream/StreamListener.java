/*
 * Keeps the sink passed to onListen in the inherited eventSink field, replacing any earlier sink.
 */
package eventstream;

import io.flutter.plugin.common.EventChannel;

public final class StreamListener extends BaseStreamHandler {
    @Override
    public final void onListen(Object arguments, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }

}
