/*
 * Log value computed only when the logger asks for it. Mode 0 yields "loadAd: " plus adapter.j,
 * and any other mode yields "showAd: " plus adapter.j.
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
                return "loadAd: " + adapter.j;
            default:
                return "showAd: " + adapter.j;
        }
    }
}
