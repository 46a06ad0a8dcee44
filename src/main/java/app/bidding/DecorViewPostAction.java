/*
 * Kotlin callback that posts TaskRunnable(task, 1) to the activity's decor view and then returns
 * Unit.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DecorViewPostAction implements Function0 {
    public final MainActivity activity;
    public final ActivityTask task;

    public DecorViewPostAction(MainActivity activity, ActivityTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        final int defaultZero = MainActivity.DEFAULT_ZERO;
        // View.post queues the runnable on the UI thread, so it runs after the current message
        // rather than inside invoke.
        activity.getWindow().getDecorView().post(new TaskRunnable(task, 1));
        return Unit.INSTANCE;
    }
}
