/*
 * Presents a TTImage through the WMImage interface by forwarding height, width, URL and validity
 * straight to the wrapped image.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTImage;
import com.velrilio.sdk.core.api.ad.feed.WMImage;

public final class CsjImage implements WMImage {
    public final int kind;
    public final TTImage image;
    /**
     * The image is stored as given, so the getters need a non-null image.
     */
    public CsjImage(TTImage image, int kind) { this.kind = kind; this.image = image; }
    @Override public final int getHeight() { return image.getHeight(); }
    @Override public final int getWidth() { return image.getWidth(); }
    @Override public final String getImageUrl() { return image.getImageUrl(); }
    @Override public final boolean isValid() { return image.isValid(); }
}
