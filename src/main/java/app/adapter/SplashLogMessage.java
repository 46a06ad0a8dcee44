/*
 * Deferred log text for a splash adapter's show or load step. It reads the adapter's j field only
 * when get() runs.
 */
package app.adapter;

import com.velrilio.csj.SplashAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class SplashLogMessage implements LogFactory.ILazyValue {
    public final int type;

    public final SplashAdAdapter adapter;

    public SplashLogMessage(SplashAdAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public Object get() {
        // Type 0 gives the showAd label; every other value, not only 1, gives loadAd.
        switch(this.type) {
            case 0:
                return "showAd: " + this.adapter.placementId;
            default:
                return "loadAd: " + this.adapter.placementId;
        }
    }
}
