/*
 * Log value computed only when the logger asks for it. Mode 0 yields "loadAd: " plus the adapter's
 * placement id, and any other mode yields "showAd: " plus it.
 */
package app.elnoto.adapter;

import com.velrilio.elnoto.InterstitialAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class LazyLogMessage implements LogFactory.ILazyValue {
    public final InterstitialAdAdapter adapter;
    public final int mode;

    public LazyLogMessage(InterstitialAdAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return "loadAd: " + adapter.placementId;
            default:
                return "showAd: " + adapter.placementId;
        }
    }
}
