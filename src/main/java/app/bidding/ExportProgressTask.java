/*
 * Sends one "exportProgress" call over a Flutter channel, carrying a map of requestId and
 * progress. Flutter requires channel calls on the platform main thread, so the task must run
 * there.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ExportProgressTask implements Runnable {
    public final MethodChannel channel;
    public final String requestId;
    public final double progress;

    public ExportProgressTask(MethodChannel channel, String requestId, double progress) {
        this.channel = channel;
        this.requestId = requestId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        final int defaultZero = MainActivity.DEFAULT_ZERO;
        // progress is boxed into a Double in the map. No reply callback is given, so the receiving
        // side's answer is not observed.
        channel.invokeMethod("exportProgress", MapsKt.mapOf(new Pair[] { new Pair("requestId", this.requestId), new Pair("progress", this.progress) }));
    }
}
