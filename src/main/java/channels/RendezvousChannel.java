/*
 * A channel whose buffer holds up to capacity elements (none for a rendezvous, Integer.MAX_VALUE
 * for no limit); a sender waits while the buffer is full.
 */
package channels;

public class RendezvousChannel {
    public final int capacity;

    public RendezvousChannel(int capacity) {
        this.capacity = capacity;
    }
}
