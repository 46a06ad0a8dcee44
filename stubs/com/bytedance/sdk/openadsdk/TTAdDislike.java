/*
 * Stand-in for the Pangle ad SDK's dislike dialog. It offers one reason, "not interested": showing
 * it tells the callback that it is shown and then that this reason was selected.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdDislike {
    public static final String REASON = "not interested";

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }

    private DislikeInteractionCallback callback;

    TTAdDislike(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        DislikeInteractionCallback shown = callback;
        if (shown != null) {
            shown.onShow();
            shown.onSelected(0, REASON, false);
        }
    }
}
