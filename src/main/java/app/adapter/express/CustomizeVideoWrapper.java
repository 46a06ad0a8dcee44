/*
 * Adapts the channel's unified native ad to the mediation layer's custom-video interface, so a
 * host that plays the video itself can report playback events. Every method fetches the ad's
 * custom-video object again and passes the call through unchanged. The wrapper therefore holds no
 * state besides the ad.
 */
package app.adapter.express;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.velrilio.sdk.natives.WMNativeAdData;

public final class CustomizeVideoWrapper implements WMNativeAdData.CustomizeVideo {

    /**
     * Must be non-null, and so must the result of its getCustomizeVideo. Every method dereferences
     * both without a check.
     */
    public final NativeUnifiedADData nativeAd;

    public CustomizeVideoWrapper(NativeUnifiedADData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void reportVideoPreload() {
        nativeAd.getCustomizeVideo().reportVideoPreload();
    }

    @Override
    public final void reportVideoStart() {
        nativeAd.getCustomizeVideo().reportVideoStart();
    }

    @Override
    public final void reportVideoPause(long currentPos) {
        nativeAd.getCustomizeVideo().reportVideoPause(currentPos);
    }

    @Override
    public final void reportVideoResume(long currentPos) {
        nativeAd.getCustomizeVideo().reportVideoResume(currentPos);
    }

    @Override
    public final void reportVideoCompleted() {
        nativeAd.getCustomizeVideo().reportVideoCompleted();
    }

    @Override
    public final void reportVideoError(long currentPos, int errorCode, int errorExtra) {
        nativeAd.getCustomizeVideo().reportVideoError(currentPos, errorCode, errorExtra);
    }

    @Override
    public final String getVideoUrl() {
        return nativeAd.getCustomizeVideo().getVideoUrl();
    }

}
