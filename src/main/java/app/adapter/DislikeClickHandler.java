/*
 * Click listener whose action depends on mode: mode 0 opens a dislike dialog for a FeedNativeAd,
 * any other mode posts a UiTask to run on the target's UI thread.
 */
package app.adapter;

import android.view.View;

import app.tasks.UiTask;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object dislikeDialog;
    public final int mode;

    public DislikeClickHandler(int mode, Object target, Object dislikeDialog) {
        this.mode = mode;
        this.target = target;
        this.dislikeDialog = dislikeDialog;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final TTAdDislike dialog = (TTAdDislike) dislikeDialog;
                // With no dialog available the click counts as an immediate dislike choice at
                // position 0 with value "csj" and enforce true.
                if (dialog != null) {
                    dialog.showDislikeDialog();
                } else {
                    ((FeedNativeAd) target).callNativeAdDislikeSelect(0, "csj", true);
                }
                break;
            }

            // Any mode other than 0 wraps this handler in a UiTask with code 10 and needs target
            // to be an a_2 instance.
            default: {
                final UiTask runnable = new UiTask(this, 10);
                ((com.baidu.oauth.sdkbqt.view.a_2) target).runOnUiThread(runnable);
            }
        }
    }
}
