/*
 * Lazy log value of an ad's show and close: kind 28 gives the Sigmob interstitial's close text and
 * any other kind (29 in use) its show text, built only when the logger reads it.
 */
package lifecycle;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.InterstitialAdAdapter;

public final class LifecycleLogValue implements LogFactory.ILazyValue {

    public final int kind;

    public LifecycleLogValue(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return kind == 28 ? InterstitialAdAdapter.getClosedLogMessage() : InterstitialAdAdapter.getShowLogMessage();
    }
}
