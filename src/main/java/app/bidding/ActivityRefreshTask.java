/*
 * Moves the app to the background if the activity still has pendingBackground set when the task
 * runs.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

public final class ActivityRefreshTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRefreshTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Both branches are identical, so kind does not change what happens.
        switch (kind) {
            case 0 -> {
                final MainActivity activity = this.activity;
                // The flag is read when the task runs, so clearing it between posting and running
                // cancels the move.
                if (activity.pendingBackground) {
                    activity.moveAppToBackgroundSafely();
                }
            }
            default -> {
                final MainActivity activity = this.activity;
                if (activity.pendingBackground) {
                    activity.moveAppToBackgroundSafely();
                }
            }
        }
    }
}
