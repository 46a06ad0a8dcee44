/*
 * The floating window's PerfStats callback: passes each one-second summary of gesture and layout
 * counts to the Flutter side as a "floatingPerfStats" call, sent on the service's handler.
 */
package app.bidding;

import com.example.qingcheng.FloatingWindowServiceV8;

import java.util.Map;

public final class EventStoreSchema {
    public final FloatingWindowServiceV8 service;

    public EventStoreSchema(FloatingWindowServiceV8 service) {
        this.service = service;
    }

    public final void invoke(Map<String, Object> payload) {
        if (service.channel != null) {
            service.handler.post(new MultiArgTask(service.channel, "floatingPerfStats", payload));
        }
    }
}
