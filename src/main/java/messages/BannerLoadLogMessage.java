/*
 * Lazy log text about an ad being shown, built from its adapter only when the logger reads it.
 * The type tells the call site and so the adapter class: type 2 is the calretra interstitial.
 */
package messages;

import com.velrilio.calretra.InterstitialAdAdapter;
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
            default:
                return "showAd: " + target;
        }
    }
}
