/*
 * Defers building an ad log line until the logger asks for it. Kind 0 gives a showAd prefix and
 * any other kind loadAd, each followed by the adapter's placementCode.
 */
package adapter.kuaishou;

import com.velrilio.kuaishou.SplashAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class LazyAdLogMessage implements LogFactory.ILazyValue {
    public final int kind;
    public final SplashAdAdapter adapter;

    public LazyAdLogMessage(SplashAdAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return "showAd:" + this.adapter.placementCode;
            default:
                return "loadAd:" + this.adapter.placementCode;
        }
    }
}
