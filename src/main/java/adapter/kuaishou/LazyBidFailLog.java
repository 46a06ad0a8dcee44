/*
 * Produces a lost-bid log string on demand from the captured ad network details and the bid
 * result.
 */
package adapter.kuaishou;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.models.WMBidResult;

public final class LazyBidFailLog implements LogFactory.ILazyValue {
    public final int adnType;
    public final String adnName;
    public final WMBidResult bidResult;
    public final int isClick;
    public final int isShow;
    public final Integer ksFailReasonCode;

    /**
     * Parameter order differs from field order: isShow comes before isClick, and the reason code
     * and name precede the bid result.
     */
    public LazyBidFailLog(int adnType, int isShow, int isClick, Integer ksFailReasonCode, String adnName, WMBidResult bidResult) {
        this.adnType = adnType;
        this.isShow = isShow;
        this.isClick = isClick;
        this.ksFailReasonCode = ksFailReasonCode;
        this.adnName = adnName;
        this.bidResult = bidResult;
    }

    @Override
    public final Object get() {
        // bidResult is dereferenced only here, so a null bid result fails when the message is
        // built, and a null ksFailReasonCode prints as null.
        return "notifyBiddingResult: isWin=false, adnType=" + this.adnType + ", isShow=" + this.isShow + ", IsClick=" + this.isClick + ", ksFailReasonCode=" + this.ksFailReasonCode + ", adnName=" + this.adnName + ", winEcpm=" + this.bidResult.winEcpm + ", adTitle=" + this.bidResult.adTitle + ", adUserName=" + this.bidResult.adUserName;
    }
}
