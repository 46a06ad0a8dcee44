/*
 * Bridges native code to a Flutter event stream. The constructor registers the instance as the
 * channel's stream handler. onListen and onCancel set and clear the shared sink, and sendEvent
 * pushes maps through that sink only while a listener is attached.
 */
package audio;

import io.flutter.plugin.common.EventChannel;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import maps.MapFactory;

public final class EventSinkHandler implements EventChannel.StreamHandler {
    /**
     * Null whenever nothing listens, so sendEvent drops events instead of queuing them.
     */
    public EventChannel.EventSink sink;
    public final EventChannel channel;

    public EventSinkHandler(EventChannel eventChannel) {
        this.channel = eventChannel;
        eventChannel.setStreamHandler(this);
    }

    // Sends the params, tagged with an "event" entry, to the current listener if there is one
    public final void sendEvent(String event, HashMap params) {
        // Read into a local so the null check and the send use the same sink reference.
        EventChannel.EventSink eventSink = this.sink;
        if (eventSink != null) {
            Pair pair = new Pair("event", event);
            Map result;
            if (params.isEmpty()) {
                result = MapFactory.singletonOf(pair);
            } else {
                AbstractMap merged = new LinkedHashMap(params);
                // An "event" key already in params is overwritten, so {"pos": 5} sent as "seek"
                // becomes {"pos": 5, "event": "seek"}.
                merged.put("event", event);
                result = merged;
            }
            eventSink.success(result);
        }

    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink eventSink) {
        this.sink = eventSink;
    }

    @Override
    public final void onCancel(Object arguments) {
        this.sink = null;
    }
}
