/*
 * Describes one image of a unified native ad. The URL is fixed at construction, while width and
 * height are read live from the ad's unified data.
 */
package app.adapter.express;

import com.velrilio.sdk.core.api.ad.feed.WMImage;

public final class NativeImage implements WMImage {

    public final String imageUrl;
    public final UnifiedNativeAd ad;

    public NativeImage(UnifiedNativeAd ad, String imageUrl) {
        this.ad = ad;
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean isValid() {
        // Reports valid for any URL, including a null or empty one.
        return true;
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }

    @Override
    public final int getWidth() {
        return ad.unifiedAd.getPictureWidth();
    }

    @Override
    public final int getHeight() {
        return ad.unifiedAd.getPictureHeight();
    }
}
