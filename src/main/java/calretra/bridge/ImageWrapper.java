/*
 * Adapts either a plain URL string (types 0 and 1) or a KsImage (any other type) to the WMImage
 * interface. A string carries no size, so width and height report 0 and the image always counts as
 * valid. For a KsImage, all four calls delegate to that object. The type must match the source's
 * class, because each branch casts source without checking.
 */
package calretra.bridge;

import com.kwad.sdk.api.KsImage;
import com.velrilio.sdk.core.api.ad.feed.WMImage;

public final class ImageWrapper implements WMImage {
    public final Object source;
    /**
     * Type is fixed at construction and decides how every getter reads source.
     */
    public final int type;

    public ImageWrapper(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override // com.velrilio.sdk.core.api.ad.feed.WMImage
    public final int getHeight() {
        switch (this.type) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return ((KsImage) this.source).getHeight();
        }
    }

    @Override // com.velrilio.sdk.core.api.ad.feed.WMImage
    public final String getImageUrl() {
        switch (this.type) {
            case 0:
                return (String) this.source;
            case 1:
                return (String) this.source;
            default:
                return ((KsImage) this.source).getImageUrl();
        }
    }

    @Override // com.velrilio.sdk.core.api.ad.feed.WMImage
    public final int getWidth() {
        switch (this.type) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return ((KsImage) this.source).getWidth();
        }
    }

    @Override // com.velrilio.sdk.core.api.ad.feed.WMImage
    public final boolean isValid() {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return ((KsImage) this.source).isValid();
        }
    }
}
