/*
 * Builds a load log line around one value only when the logger reads it: type 3 the banner that
 * arrived, type 4 the placement id a banner adapter loads, type 5 the splash ad that arrived.
 */
package banner;

import com.velrilio.kuaishou.BannerAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class BannerLoadLogMessage implements LogFactory.ILazyValue {
    public final Object value;
    public final int type;

    public BannerLoadLogMessage(Object value, int type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 3:
                return "onBannerAdLoad: " + value;
            case 4:
                return "loadAd: " + ((BannerAdAdapter) value).placementId;
            default:
                return "onSplashScreenAdLoad: " + value;
        }
    }
}
