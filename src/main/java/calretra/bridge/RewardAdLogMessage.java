package calretra.bridge;

import com.velrilio.calretra.RewardAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

/**
 * Produces log text lazily for a reward ad adapter: type 0 labels the adapter's placementId as a load,
 * and any other type as a show. The field is read when get runs, not at construction, so the log
 * shows its value at that moment.
 */
public final class RewardAdLogMessage implements LogFactory.ILazyValue {
    public final RewardAdAdapter adapter;
    public final int type;

    public RewardAdLogMessage(RewardAdAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public final Object get() {
        switch (this.type) {
            case 0:
                return "loadAd: " + this.adapter.placementId;
            default:
                return "showAd: " + this.adapter.placementId;
        }
    }
}
