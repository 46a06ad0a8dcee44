/*
 * A click handler's work handed to an activity's UI thread. The one kind there is, 10, comes from
 * a DislikeClickHandler outside its feed-ad mode: it shows the handler's dislike dialog there.
 */
package app.tasks;

import app.adapter.DislikeClickHandler;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class UiTask implements Runnable {
    public final Object owner;
    public final int kind;

    public UiTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object dialog = ((DislikeClickHandler) owner).dislikeDialog;
        if (dialog instanceof TTAdDislike) {
            ((TTAdDislike) dialog).showDislikeDialog();
        }
    }
}
