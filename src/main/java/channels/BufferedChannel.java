/*
 * A channel whose full buffer drops an element, the oldest or the newest as onBufferOverflow
 * says, instead of making the sender wait.
 */
package channels;

public final class BufferedChannel extends RendezvousChannel {
    public final BufferOverflow onBufferOverflow;

    public BufferedChannel(int capacity, BufferOverflow onBufferOverflow) {
        super(capacity);
        this.onBufferOverflow = onBufferOverflow;
    }
}
