/*
 * Relays dislike dialog show, cancel and selection events to the NativeDrawAdData whose
 * bindDislikeDialog attached it to the SDK dialog.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DrawDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final NativeDrawAdData ad;

    public DrawDislikeListener(NativeDrawAdData nativeDrawAdData) {
        ad = nativeDrawAdData;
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
