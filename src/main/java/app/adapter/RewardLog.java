/*
 * Lazily built log text for the reward adapter, covering load, bidding and show steps.
 */
package app.adapter;

import com.velrilio.csj.RewardAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class RewardLog implements LogFactory.ILazyValue {
    public final RewardAdAdapter adapter;
    public final int index;

    public RewardLog(RewardAdAdapter adapter, int index) {
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public final Object get() {
        // Index 0 is load, 1 is the bidding type, 2 is the header-bidding response string, and all
        // others are show. Adapter values are read when get runs, so they reflect the adapter's
        // state at logging time.
        switch (index) {
            case 0: {
                return "loadAd: " + adapter.placementId;
            }

            case 1: {
                return "load Server getBiddingType " + adapter.getBiddingType();
            }

            case 2: {
                return "load Server bidding " + adapter.getHbResponseStr();
            }

            default: {
                return "showAd: " + adapter.placementId;
            }
        }
    }
}
