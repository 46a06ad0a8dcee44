/*
 * Relays the SDK dislike dialog's show, cancel and selection events to the NativeFeedVideoAdData
 * whose bindDislikeDialog attached it.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class FeedDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final NativeFeedVideoAdData owner;

    public FeedDislikeListener(NativeFeedVideoAdData nativeFeedVideoAdData) {
        owner = nativeFeedVideoAdData;
    }

    @Override
    public final void onCancel() {
        owner.callNativeAdDislikeDismiss();
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        owner.callNativeAdDislikeSelect(position, value, enforce);
    }

    @Override
    public final void onShow() {
        owner.callNativeAdDislikeShow();
    }
}
