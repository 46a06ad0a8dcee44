/*
 * Lazy load and show log text built around one value only when the logger reads it. The type
 * tells the call site: 2 the calretra interstitial being shown, 3 the kuaishou banner that
 * arrived, 4 the placement a kuaishou banner adapter loads, 5 the kuaishou splash ad that arrived.
 */
package messages;

import com.velrilio.calretra.InterstitialAdAdapter;
import com.velrilio.kuaishou.BannerAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class BannerLoadLogMessage implements LogFactory.ILazyValue {
    public final Object target;
    public final int type;

    public BannerLoadLogMessage(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 2:
                return "showAd: " + ((InterstitialAdAdapter) target).placementId;
            case 3:
                return "onBannerAdLoad: " + target;
            case 4:
                return "loadAd: " + ((BannerAdAdapter) target).placementId;
            default:
                return "onSplashScreenAdLoad: " + target;
        }
    }
}
