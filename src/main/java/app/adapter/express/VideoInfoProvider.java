/*
 * Supplies video duration and playback progress to the mediation layer's media-listener wrapper.
 * It reads ad.unifiedAd again on each call.
 */
package app.adapter.express;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;

public final class VideoInfoProvider implements WMNativeAdMediaListenerWrapper.IVideoInfoFormChannel {

    public final UnifiedNativeAd ad;

    public VideoInfoProvider(UnifiedNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public final long getVideoDuration() {
        // The field is read once into a local, so the null check and the call use the same
        // reference. After UnifiedNativeAd.destroy nulls the field, both getters return -1.
        NativeUnifiedADData unifiedAd = ad.unifiedAd;
        if (null == unifiedAd) {
            return -1;
        } else {
            return unifiedAd.getVideoDuration();
        }
    }

    @Override
    public final long getVideoProgress() {
        NativeUnifiedADData unifiedAd = ad.unifiedAd;
        if (null == unifiedAd) {
            return -1;
        } else {
            return unifiedAd.getVideoCurrentPosition();
        }
    }
}
