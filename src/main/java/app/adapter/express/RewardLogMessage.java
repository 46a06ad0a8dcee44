/*
 * Lazily builds a log line for a reward ad adapter. Type 0 labels it loadAd and any other type
 * showAd, each followed by the adapter's placement id.
 */
package app.adapter.express;

import com.velrilio.gdt.RewardAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class RewardLogMessage implements LogFactory.ILazyValue {

    public final RewardAdAdapter adapter;
    public final int type;

    public RewardLogMessage(RewardAdAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return "loadAd: " + adapter.placementId;
            default:
                return "showAd: " + adapter.placementId;
        }
    }
}
