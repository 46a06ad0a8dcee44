/*
 * Passes the dislike dialog's show, cancel and selection events on to the matching dislike
 * notifications of the owning native ad data (FeedNativeAd or ExpressBiddingEntry).
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final WMCustomNativeAdData ad;
    public DislikeCallback(WMCustomNativeAdData ad) { this.ad = ad; }

    @Override public final void onCancel() { ad.callNativeAdDislikeDismiss(); }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        ad.callNativeAdDislikeSelect(position, value, enforce);
    }

    @Override public final void onShow() { ad.callNativeAdDislikeShow(); }
}
