/*
 * Relays the TTNativeAd show and click callbacks to the owning FeedNativeAd's show and click
 * notifications.
 */
package app.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public final class NativeInteractionListener implements TTNativeAd.AdInteractionListener {
    public final FeedNativeAd ad;
    public NativeInteractionListener(FeedNativeAd ad) { this.ad = ad; }

    @Override public final void onAdClicked(View view, TTNativeAd ad) { this.ad.callNativeAdClick(); }
    /**
     * Clicks on ordinary and creative views are reported the same way.
     */
    @Override public final void onAdCreativeClick(View view, TTNativeAd ad) { this.ad.callNativeAdClick(); }
    @Override public final void onAdShow(TTNativeAd ad) { this.ad.callNativeAdShow(); }
}
