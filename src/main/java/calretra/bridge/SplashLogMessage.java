/*
 * A lazy log value that builds its text only when get is called, showing the splash adapter's
 * placementId under a prefix chosen by action.
 */
package calretra.bridge;

import com.velrilio.calretra.SplashAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class SplashLogMessage implements LogFactory.ILazyValue {

    public final int action;
    public final SplashAdAdapter adapter;

    public SplashLogMessage(SplashAdAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public Object get() {
        // Only action 0 gives "showAd: "; every other value, including unexpected ones, gives
        // "loadAd: ".
        switch (action) {
            case 0:
                return "showAd: " + this.adapter.placementId;
            default:
                return "loadAd: " + this.adapter.placementId;
        }
    }
}
