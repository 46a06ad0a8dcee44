/*
 * Closes the banner ad as soon as the user picks any dislike option, whatever the arguments;
 * cancel and show events are ignored.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.velrilio.elnoto.BannerAdAdapter;

public final class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final BannerAdAdapter bannerAdapter;

    public BannerDislikeListener(BannerAdAdapter adapter) {
        this.bannerAdapter = adapter;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        bannerAdapter.callBannerAdClosed();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
