/*
 * Maps windmill custom-video reports onto the custom video object of owner.feedAd, renaming calls
 * where the APIs differ: resume goes to reportVideoContinue and completed goes to
 * reportVideoFinish. Preload has no counterpart and does nothing.
 */
package app.elnoto.adapter;

import com.velrilio.sdk.natives.WMNativeAdData;

public final class CustomVideoAdapter implements WMNativeAdData.CustomizeVideo {
    public final NativeFeedVideoAdData owner;

    public CustomVideoAdapter(NativeFeedVideoAdData ownerData) {
        owner = ownerData;
    }

    @Override
    public final String getVideoUrl() {
        // feedAd and its custom video are read on every call. Once NativeFeedVideoAdData.destroy
        // sets feedAd to null, any call here throws NullPointerException.
        return owner.feedAd.getCustomVideo().getVideoUrl();
    }

    @Override
    public final void reportVideoCompleted() {
        owner.feedAd.getCustomVideo().reportVideoFinish();
    }

    @Override
    public final void reportVideoError(long position, int code, int extraCode) {
        owner.feedAd.getCustomVideo().reportVideoError(position, code, extraCode);
    }

    @Override
    public final void reportVideoPause(long position) {
        owner.feedAd.getCustomVideo().reportVideoPause(position);
    }

    @Override
    public final void reportVideoPreload() {
    }

    @Override
    public final void reportVideoResume(long position) {
        owner.feedAd.getCustomVideo().reportVideoContinue(position);
    }

    @Override
    public final void reportVideoStart() {
        owner.feedAd.getCustomVideo().reportVideoStart();
    }
}
