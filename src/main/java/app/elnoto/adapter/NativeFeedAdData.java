/*
 * Wraps one TTFeedAd for the windmill native API and sends render, dislike binding and teardown to
 * it. bindViewForInteraction is empty, so this class registers no click or creative views.
 */
package app.elnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.List;

public final class NativeFeedAdData extends WMCustomNativeAdData {
    public TTFeedAd feedAd;

    @Override
    public final void bindDislikeDialog(Activity activity) {
        TTFeedAd tTFeedAd = feedAd;
        // Without an ad or an activity, no dislike callback is registered.
        if (tTFeedAd == null || activity == null) {
            return;
        }
        tTFeedAd.setDislikeCallback(activity, new NativeDislikeListener(this));
    }

    @Override
    public final void bindViewForInteraction(Context context, View view, List clickViews, List creativeViews, View dislikeView) {
    }

    @Override
    public final void destroy() {
        // The base teardown runs first. The SDK ad is then destroyed and its reference cleared, so
        // a second destroy or a later render does nothing, and getOriginNativeAdData returns null.
        super.destroy();
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd != null) {
            tTFeedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    public final Object getOriginNativeAdData() {
        return feedAd;
    }

    @Override
    public final void render() {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd != null) {
            tTFeedAd.render();
        }
    }
}
