/*
 * Wraps one TTDrawFeedAd, which NativeDrawAdLoader assigns to drawAd, and sends render, teardown
 * and dislike setup to it. Express events reach this object through NativeRenderListener, and
 * dislike events through DrawDislikeListener.
 */
package app.elnoto.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class NativeDrawAdData extends WMCustomNativeAdData {
    public TTDrawFeedAd drawAd;

    @Override
    public final void bindDislikeDialog(Activity activity) {
        TTDrawFeedAd tTDrawFeedAd = drawAd;
        if (tTDrawFeedAd == null || activity == null) {
            return;
        }
        // The SDK may return no dialog. In that case no dislike callback is attached and dislike
        // events never reach this object.
        TTAdDislike dislikeDialog = tTDrawFeedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new DrawDislikeListener(this));
        }
    }

    @Override
    public final void destroy() {
        TTDrawFeedAd tTDrawFeedAd = drawAd;
        if (tTDrawFeedAd != null) {
            tTDrawFeedAd.destroy();
        }
    }

    @Override
    public final Object getOriginNativeAdData() {
        return drawAd;
    }

    @Override
    public final void render() {
        TTDrawFeedAd tTDrawFeedAd = drawAd;
        if (tTDrawFeedAd != null) {
            tTDrawFeedAd.render();
        }
    }
}
