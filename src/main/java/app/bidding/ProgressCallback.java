/*
 * Progress sink for a gallery export: each value from 0 to 1 goes to the Flutter side as an
 * "exportProgress" call for requestId, sent on the activity's UI thread (ExportProgressTask).
 * Kind 0, the export, is its only kind.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressCallback implements Function1 {
    public final int kind;
    public final String requestId;
    public final MainActivity activity;
    public final MethodChannel channel;

    public ProgressCallback(int kind, String requestId, MainActivity activity, MethodChannel channel) {
        this.kind = kind;
        this.requestId = requestId;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object progress) {
        activity.runOnUiThread(new ExportProgressTask(channel, requestId, ((Number) progress).doubleValue()));
        return Unit.INSTANCE;
    }
}
