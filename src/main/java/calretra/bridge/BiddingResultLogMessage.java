/*
 * Builds log text for a bidding result lazily, only when the logger reads it. Most types produce
 * the same "notifyBiddingResult: isWin:winEcpm" line, and the type numbers only tell call sites
 * apart. Type 4 reports lossEcpm instead, and type 24 and unknown types delegate to the native and
 * splash adapters' static formatters. Every inline branch reads result's fields directly, so result
 * must not be null there.
 */
package calretra.bridge;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.models.WMBidResult;
import com.velrilio.sigmob.NativeAdAdapter;
import com.velrilio.sigmob.SplashAdAdapter;

public final class BiddingResultLogMessage implements LogFactory.ILazyValue {
    public final WMBidResult result;
    public final int type;

    public BiddingResultLogMessage(WMBidResult result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public final Object get() {
        switch (this.type) {
            case 0:
                // For example, isWin true with winEcpm "120" gives "notifyBiddingResult:
                // true:120".
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 1:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 2:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 3:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 4:
                // Unlike the other branches, this one prints lossEcpm under the label
                // auctionBidToWin, with the win flag prefixed by "win ".
                return "notifyBiddingResult: win " + result.isWin + " auctionBidToWin: " + result.lossEcpm;
            case 5:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 6:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 7:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 8:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 9:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 10:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 11:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 12:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 13:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 14:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 15:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 16:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 17:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 18:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 19:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 20:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 21:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 22:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 23:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            case 24:
                // Type 24 uses the native adapter's formatter, while the default branch below uses
                // the splash adapter's.
                return NativeAdAdapter.getBiddingResultLog(this.result);
            case 25:
                return "notifyBiddingResult: " + result.isWin + ":" + result.winEcpm;
            default:
                return SplashAdAdapter.getBiddingResultLog(this.result);
        }
    }
}
