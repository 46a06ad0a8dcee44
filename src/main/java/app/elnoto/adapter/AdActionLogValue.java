/*
 * Builds a log line naming the adapter's placement id only when the logger asks for it; mode 0
 * gives the show message and any other mode gives the load message.
 */
package app.elnoto.adapter;

import com.velrilio.elnoto.SplashAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class AdActionLogValue implements LogFactory.ILazyValue {

    public final int mode;

    public final SplashAdAdapter adapter;

    public AdActionLogValue(SplashAdAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public Object get() {
        switch (mode) {
            case 0: {
                return "showAd: " + adapter.placementId;
            }
            default: {
                return "loadAd: " + adapter.placementId;
            }
        }
    }
}
