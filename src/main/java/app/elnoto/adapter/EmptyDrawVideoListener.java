/*
 * Draw-video listener whose click and retry callbacks do nothing. NativeDrawAdLoader attaches one
 * to every express draw ad it keeps.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public final class EmptyDrawVideoListener implements TTDrawFeedAd.DrawVideoListener {
    @Override
    public final void onClick() {
    }

    @Override
    public final void onClickRetry() {
    }
}
