/*
 * Lets the host play a native ad's video itself. It exposes the KsNativeAd's video URL and reports
 * playback start and completion back to that ad, while pause, resume, preload and error reports
 * are ignored.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.KsNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;

public final class KsVideoCustomizer implements WMNativeAdData.CustomizeVideo {
    public final KsNativeAd nativeAd;

    public KsVideoCustomizer(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final String getVideoUrl() {
        return this.nativeAd.getVideoUrl();
    }

    @Override
    public final void reportVideoCompleted() {
        // Completion is forwarded straight to the ad, without any position.
        this.nativeAd.reportAdVideoPlayEnd();
    }

    /**
     * Position and codes are accepted, but nothing is forwarded to the SDK.
     */
    @Override
    public final void reportVideoError(long position, int errorCode, int extraCode) {
    }

    @Override
    public final void reportVideoPause(long position) {
    }

    @Override
    public final void reportVideoPreload() {
    }

    @Override
    public final void reportVideoResume(long position) {
    }

    @Override
    public final void reportVideoStart() {
        this.nativeAd.reportAdVideoPlayStart();
    }
}
