/*
 * Draw-video listener whose click and retry events do nothing.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public final class NoopDrawVideoListener implements TTDrawFeedAd.DrawVideoListener {
    @Override public final void onClick() { }
    @Override public final void onClickRetry() { }
}
