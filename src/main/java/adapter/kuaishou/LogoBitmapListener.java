/*
 * Sets an asynchronously loaded ad-source logo bitmap on one KsNativeAdData; a failed load leaves
 * the logo unset.
 */
package adapter.kuaishou;

import android.graphics.Bitmap;

import com.czhj.sdk.common.utils.ImageManager;

public final class LogoBitmapListener implements ImageManager.BitmapLoadedListener {
    public final KsNativeAdData adData;

    public LogoBitmapListener(KsNativeAdData adData) {
        this.adData = adData;
    }

    @Override
    public final void onBitmapLoadFailed() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        this.adData.setAdLogo(bitmap);
    }
}
