/*
 * Where events go: a backend name, a priority and optional extras. Two contexts are equal when
 * all three match.
 */
package model;

import java.util.Arrays;
import java.util.Objects;

import transport.Priority;

/**
 * Keeps the backend name, priority and extras as final fields and defines equality and hashing
 * over all three, comparing extras by content, so two contexts built from equal byte arrays match.
 */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        return backendName.equals(other.backendName) && priority == other.priority && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // Equal contexts hash alike: the name-and-priority hash is scaled by 1000003, then XORed
        // with the content hash of extras, which is 0 when extras is null.
        return Objects.hash(backendName, priority) * 1000003 ^ Arrays.hashCode(extras);
    }

    @Override
    public String toString() {
        // Extras are left out of the text.
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
