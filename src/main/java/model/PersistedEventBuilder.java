/*
 * Collects the columns of a transport_contexts row and builds the transport context from them.
 */
package model;

import transport.Priority;

public final class PersistedEventBuilder {
    public String backendName;
    public Priority priority;
    public byte[] extras;

    public TransportContext build() {
        return new TransportContext(backendName, priority, extras);
    }
}
