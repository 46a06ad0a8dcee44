/*
 * Lazily builds a log line for a splash ad adapter. Here type 0 means showAd and every other type
 * loadAd, the reverse of the reward message, each followed by the adapter's placement id.
 */
package app.adapter.express;

import com.velrilio.gdt.SplashAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class SplashLogMessage implements LogFactory.ILazyValue {

    public final SplashAdAdapter adapter;
    public final int type;

    public SplashLogMessage(SplashAdAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return "showAd: " + adapter.placementId;
            default:
                return "loadAd: " + adapter.placementId;
        }
    }
}
