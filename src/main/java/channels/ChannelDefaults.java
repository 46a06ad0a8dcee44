/*
 * The buffer size a channel of default capacity gets.
 */
package channels;

public final class ChannelDefaults {
    public static final int defaultCapacity = 64;

    private ChannelDefaults() {
    }
}
