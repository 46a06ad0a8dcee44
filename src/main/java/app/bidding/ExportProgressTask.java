/*
 * Sends one "exportProgress" call over a Flutter channel, carrying a map of requestId and
 * progress. Flutter requires channel calls on the platform main thread, so the task must run
 * there.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import app.collections.MapFactory;
import app.lang.KeyValuePair;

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
        channel.invokeMethod("exportProgress", MapFactory.mapOf(new KeyValuePair[] { new KeyValuePair("requestId", this.requestId), new KeyValuePair("progress", this.progress) }));
    }
}
