/*
 * Deferred log text for a banner load request, showing a field of the concrete adapter together
 * with the requested width and height.
 */
package app.adapter;

import com.velrilio.csj.BannerAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

public final class BannerLoadMessage implements LogFactory.ILazyValue {
    public final int type;

    public final WMCustomBannerAdapter adapter;

    public final float width;

    public final float height;

    public BannerLoadMessage(WMCustomBannerAdapter adapter, float width, float height, int type) {
        this.type = type;
        this.adapter = adapter;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object get() {
        // The type chooses which BannerAdAdapter class the adapter is cast to before placementId
        // is read: 0 means the csj class and any other value the elnoto class. An adapter of the
        // other class throws ClassCastException when get() runs.
        switch(this.type) {
            case 0:
                // Floats use Java's default string form, so a width of 320 and height of 50 print
                // as "320.0:50.0".
                return "loadAd: " + ((BannerAdAdapter)this.adapter).placementId + ":" + Float.valueOf(this.width) + ":" + Float.valueOf(this.height);
            default:
                return "loadAd: " + ((com.velrilio.elnoto.BannerAdAdapter)this.adapter).placementId + ":" + Float.valueOf(this.width) + ":" + Float.valueOf(this.height);
        }
    }
}
