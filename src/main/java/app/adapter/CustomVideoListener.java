/*
 * Forwards the WMNativeAdData custom-video reporting calls to the custom video of the
 * FeedNativeAd's TTFeedAd, renaming events where the two interfaces differ.
 */
package app.adapter;

import com.velrilio.sdk.natives.WMNativeAdData;

public final class CustomVideoListener implements WMNativeAdData.CustomizeVideo {
    public final FeedNativeAd ad;
    public CustomVideoListener(FeedNativeAd ad) { this.ad = ad; }

    /**
     * Each call fetches the custom video again from ad.feedAd, so all reports need the ad not yet
     * destroyed, since destroy sets feedAd to null.
     */
    @Override public final String getVideoUrl() { return ad.feedAd.getCustomVideo().getVideoUrl(); }
    @Override public final void reportVideoCompleted() { ad.feedAd.getCustomVideo().reportVideoFinish(); }
    @Override public final void reportVideoError(long progress, int code, int extra) { ad.feedAd.getCustomVideo().reportVideoError(progress, code, extra); }
    @Override public final void reportVideoPause(long progress) { ad.feedAd.getCustomVideo().reportVideoPause(progress); }
    /**
     * Preload has no counterpart here and is ignored.
     */
    @Override public final void reportVideoPreload() { }
    /**
     * Resume is reported as reportVideoContinue.
     */
    @Override public final void reportVideoResume(long progress) { ad.feedAd.getCustomVideo().reportVideoContinue(progress); }

    @Override public final void reportVideoStart() {
        ad.feedAd.getCustomVideo().reportVideoStart();
    }
}
