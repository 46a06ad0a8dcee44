/*
 * Builds a bidding-result log message only when get is called, chosen by kind.
 */
package adapter.kuaishou;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class LazyResultLog implements LogFactory.ILazyValue {
    public final int kind;
    public final long winEcpm;
    public final long lossEcpm;

    public LazyResultLog(long winEcpm, long lossEcpm, int kind) {
        this.kind = kind;
        this.winEcpm = winEcpm;
        this.lossEcpm = lossEcpm;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Only kind 0's text is fixed here; kind 1 and every other kind pass both ecpm values
            // to outside formatters.
            case 0:
                return "notifyBiddingResult: isWin=true, winEcpm=" + this.winEcpm + ", lossEcpm=" + this.lossEcpm;
            case 1:
                return com.velrilio.sdk.b_2.a(this.winEcpm, this.lossEcpm);
            default:
                return WMCustomNativeAdDataEvent.videoProgressMessage(this.winEcpm, this.lossEcpm);
        }
    }
}
