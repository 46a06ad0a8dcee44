/*
 * The position, value and enforce flag of a selection are ignored, so every dislike choice leads
 * to the same callBannerAdClosed call on the adapter given at construction.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.velrilio.csj.BannerAdAdapter;

/**
 * Closes the banner once the user selects a dislike option; cancel and show
 * are ignored.
 */
public final class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final BannerAdAdapter adapter;

    public BannerDislikeCallback(BannerAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSelected(int position, String value, boolean enforce) {
        adapter.callBannerAdClosed();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onShow() {
    }
}
