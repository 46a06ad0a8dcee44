/*
 * Builds a log message only when read: mode 0 yields "showAd:" and any other mode "loadAd:", each
 * followed by the adapter's placementId field as it stands when get runs.
 */
package adapter.kuaishou;

import com.velrilio.kuaishou.RewardAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class AdLogLazyValue implements LogFactory.ILazyValue {
    public final int mode;
    public final RewardAdAdapter adapter;

    public AdLogLazyValue(RewardAdAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public Object get() {
        switch (this.mode) {
            case 0:
                return "showAd:" + this.adapter.placementId;
            default:
                return "loadAd:" + this.adapter.placementId;
        }
    }
}
