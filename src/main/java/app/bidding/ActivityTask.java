/*
 * Gives the Flutter view back to the activity (TaskRunnable 1, posted by DecorViewPostAction)
 * after the floating window has been closed.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityTask implements Function0 {
    public final MainActivity activity;
    public final String reason;

    public ActivityTask(MainActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        activity.reattachFlutterView(reason);
        return Unit.INSTANCE;
    }
}
