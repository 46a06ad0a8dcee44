/*
 * Puts a feed ad's own media view (its video) into the app's media container once the container's
 * message queue runs the task: the container is emptied and gets the view, unless the view already
 * sits in a layout or the ad data has been destroyed since the task was posted. The kind tells
 * which adapter posted it (1 csj, 2 elnoto).
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class MediaViewTask implements Runnable {
    public final WMCustomNativeAdData adData;
    public final TTFeedAd feedAd;
    public final ViewGroup mediaView;
    public final int kind;

    public MediaViewTask(WMCustomNativeAdData adData, TTFeedAd feedAd, ViewGroup mediaView, int kind) {
        this.adData = adData;
        this.feedAd = feedAd;
        this.mediaView = mediaView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (adData.getOriginNativeAdData() == null) {
            return;
        }
        View adView = feedAd.getAdView();
        if (adView != null && adView.getParent() == null) {
            mediaView.removeAllViews();
            mediaView.addView(adView);
        }
    }
}
