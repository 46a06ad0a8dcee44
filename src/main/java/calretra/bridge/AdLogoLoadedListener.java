/*
 * Receives the result of an asynchronous image load and, on success, sets the bitmap as the logo
 * of the held BzNativeUnifiedAdData. A failed load leaves the current logo unchanged.
 */
package calretra.bridge;

import android.graphics.Bitmap;

import com.czhj.sdk.common.utils.ImageManager;

public final class AdLogoLoadedListener implements ImageManager.BitmapLoadedListener {
    public final BzNativeUnifiedAdData adData;

    public AdLogoLoadedListener(BzNativeUnifiedAdData data) {
        adData = data;
    }

    @Override // com.czhj.sdk.common.utils.ImageManager.BitmapLoadedListener
    public final void onBitmapLoadFailed() {
    }

    @Override // com.czhj.sdk.common.utils.ImageManager.BitmapLoadedListener
    public final void onBitmapLoaded(Bitmap logo) {
        adData.setAdLogo(logo);
    }
}
