/*
 * Stand-in for the Pangle ad SDK's native ad: the listener of the views the app registers for
 * interaction (see TTFeedAd).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public abstract class TTNativeAd extends StandInAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
