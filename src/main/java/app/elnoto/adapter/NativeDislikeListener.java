/*
 * Relays the SDK dislike dialog's show, cancel and selection events to the NativeFeedAdData that
 * registered it in bindDislikeDialog.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class NativeDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final NativeFeedAdData ad;

    public NativeDislikeListener(NativeFeedAdData nativeFeedAdData) {
        ad = nativeFeedAdData;
    }

    @Override
    public final void onCancel() {
        ad.callNativeAdDislikeDismiss();
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        ad.callNativeAdDislikeSelect(position, value, enforce);
    }

    @Override
    public final void onShow() {
        ad.callNativeAdDislikeShow();
    }
}
