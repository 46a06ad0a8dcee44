/*
 * Builds a channel from a capacity code and an overflow policy. The capacities -2, -1, 0 and
 * Integer.MAX_VALUE each get their own branch, and any other value is used directly as the buffer
 * size. Under SUSPEND the result is a RendezvousChannel; other policies give a BufferedChannel,
 * which the return type shows is a RendezvousChannel subtype.
 */
package app.pipeline;

import channels.BufferOverflow;
import channels.BufferedChannel;
import channels.ChannelDefaults;
import channels.RendezvousChannel;

public abstract class ChannelKt {

    public static RendezvousChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        // Bit 2 of the mask means the caller left the overflow policy at its default
        if((defaultsMask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        switch(capacity) {
            // For -2, SUSPEND takes its size from ChannelDefaults.defaultCapacity; any other
            // policy gets a one-slot buffer.
            case -2: {
                if(onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new RendezvousChannel(ChannelDefaults.defaultCapacity);
                }
                return new BufferedChannel(1, onBufferOverflow);
            }
            // For -1, only SUSPEND is accepted, and it is then replaced by DROP_OLDEST on a
            // one-slot buffer.
            case -1: {
                if(onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                }
                return new BufferedChannel(1, BufferOverflow.DROP_OLDEST);
            }
            case 0: {
                if(onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new RendezvousChannel(0);
                }
                return new BufferedChannel(1, onBufferOverflow);
            }
            // The policy is ignored here, so even DROP_OLDEST yields a RendezvousChannel.
            case Integer.MAX_VALUE: {
                return new RendezvousChannel(Integer.MAX_VALUE);
            }
            // Example: capacity 5 with DROP_OLDEST and mask 0 gives BufferedChannel(5,
            // DROP_OLDEST), while the same call with mask 2 gives RendezvousChannel(5).
            default: {
                if(onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new RendezvousChannel(capacity);
                }
                return new BufferedChannel(capacity, onBufferOverflow);
            }
        }
    }
}
