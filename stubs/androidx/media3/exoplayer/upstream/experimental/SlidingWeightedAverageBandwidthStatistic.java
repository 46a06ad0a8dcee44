/*
 * Stand-in for media3's sliding bandwidth statistic: only the sample eviction rule type the project
 * implements and the obfuscated helper it calls, which evicts the oldest sample once the deque
 * holds the given count of samples.
 */
package androidx.media3.exoplayer.upstream.experimental;

import java.util.Deque;

public class SlidingWeightedAverageBandwidthStatistic {

    public static boolean b(long maxSampleCount, Deque deque) {
        return deque.size() >= maxSampleCount;
    }

    public interface SampleEvictionFunction {
        boolean shouldEvictSample(Deque samples);
    }
}
