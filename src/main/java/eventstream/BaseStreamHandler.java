/*
 * Base of the event stream handlers: keeps the sink of the current listener in eventSink, and
 * clears it when the listener cancels, so nothing is sent after that.
 */
package eventstream;

import io.flutter.plugin.common.EventChannel;

public abstract class BaseStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink eventSink;

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
