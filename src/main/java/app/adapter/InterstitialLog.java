/*
 * Lazily built log text for the interstitial adapter, naming the show or load step together with
 * the adapter's j value.
 */
package app.adapter;

import com.velrilio.csj.InterstitialAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class InterstitialLog implements LogFactory.ILazyValue {
    public final InterstitialAdAdapter adapter;
    public final int mode;

    public InterstitialLog(InterstitialAdAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override public final Object get() {
        // Mode 0 gives the show message; every other mode gives the load message. placementId is read
        // when get runs, not when the object is created.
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
