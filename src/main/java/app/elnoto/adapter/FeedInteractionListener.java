/*
 * Forwards SDK interaction events for a registered feed ad to its NativeFeedVideoAdData. Plain
 * clicks and creative clicks both become callNativeAdClick, so the receiver cannot tell them
 * apart.
 */
package app.elnoto.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public final class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
    public final NativeFeedVideoAdData owner;

    public FeedInteractionListener(NativeFeedVideoAdData nativeFeedVideoAdData) {
        owner = nativeFeedVideoAdData;
    }

    @Override
    public final void onAdClicked(View view, TTNativeAd tTNativeAd) {
        owner.callNativeAdClick();
    }

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
        owner.callNativeAdClick();
    }

    @Override
    public final void onAdShow(TTNativeAd tTNativeAd) {
        owner.callNativeAdShow();
    }
}
