/*
 * Runs once the floating window service has stopped (DispatchRunnable 3): it queues the return of
 * the Flutter view to the activity on the activity's decor view, after the stop has finished.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import kotlin.jvm.functions.Function0;

public final class StopCallback implements Function0 {
    public final MainActivity activity;
    public final String reason;

    public StopCallback(MainActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        return new DecorViewPostAction(activity, new ActivityTask(activity, reason)).invoke();
    }
}
