/*
 * Relays each video playback callback from the Kuaishou native ad to the matching call method on
 * the KsNativeAdData it wraps. KsNativeAdData.bindMediaView installs one of these on every
 * binding, so playback events reach whatever listeners that data object reports to.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.KsNativeAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;

public final class NativeAdVideoForwarder implements KsNativeAd.VideoPlayListener {
    public final KsNativeAdData adData;

    public NativeAdVideoForwarder(KsNativeAdData adData) {
        this.adData = adData;
    }

    @Override
    public void onVideoPlayStart() {
        this.adData.callNativeAdVideoStart();
    }

    @Override
    public void onVideoPlayPause() {
        this.adData.callNativeAdVideoPause();
    }

    @Override
    public void onVideoPlayResume() {
        this.adData.callNativeAdVideoResume();
    }

    @Override
    public void onVideoPlayComplete() {
        this.adData.callNativeAdVideoCompleted();
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // Works on a copy so the shared ERROR_ADN_SHOW template keeps its own message; with what 1
        // and extra -5 the copied message gains "; onVideoPlayError: 1; -5".
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() + String.format("; onVideoPlayError: %d; %d", new Object[]{Integer.valueOf(what), Integer.valueOf(extra)}));
        this.adData.callNativeAdVideoError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onVideoPlayReady() {
        this.adData.callNativeAdVideoLoad();
    }
}
