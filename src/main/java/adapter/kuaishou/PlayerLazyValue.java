/*
 * Holds one position value and a mode and serves them through three callback interfaces, so a
 * single object can be passed as a lazy log value, a player position supplier or a bandwidth
 * sample eviction test. The supplier and eviction methods hand position to static helpers, while
 * get builds an "onVideoSkipToEnd: " message for mode 0 and delegates to a_2.a for any other mode.
 */
package adapter.kuaishou;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import com.velrilio.sdk.common.logger.LogFactory;

import java.util.Deque;

public final class PlayerLazyValue implements LogFactory.ILazyValue, SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final int mode;
    public final long position;

    public PlayerLazyValue(long position, int mode) {
        this.mode = mode;
        this.position = position;
    }

    @Override
    public final long get_2() {
        return SimpleBasePlayer.PositionSupplier.a(position);
    }

    @Override
    public final boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.b(position, deque);
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return "onVideoSkipToEnd: " + position;
            default:
                return com.velrilio.sdk.host.a_2.a(position);
        }
    }
}
