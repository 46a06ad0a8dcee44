/*
 * An immutable record pairing a stored row id with its transport context and event. Equality and
 * hashing cover all three fields, so two entries with the same id but different contents are not
 * equal.
 */
package storage.events;

import model.EventData;
import model.TransportContext;

public final class PersistedEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final EventData event;

    public PersistedEvent(long eventId, TransportContext transportContext, EventData event) {
        this.eventId = eventId;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        if (o != this) {
            if (o instanceof PersistedEvent) {
                PersistedEvent persistedEvent = (PersistedEvent) o;
                // transportContext and event are dereferenced directly, so a null in either throws
                // NullPointerException here and in hashCode.
                boolean sameIds =
                        this.eventId == persistedEvent.eventId
                                && this.transportContext.equals(persistedEvent.transportContext);
                return sameIds && this.event.equals(persistedEvent.event);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The id is folded to 32 bits by XORing its high and low halves, then mixed with the other
        // hashes using multiplier 1000003.
        long id = this.eventId;
        int h = 1000003;
        h ^= (int) (id ^ (id >>> 32));
        h *= 1000003;
        h ^= this.transportContext.hashCode();
        h *= 1000003;
        return h ^ this.event.hashCode();
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
