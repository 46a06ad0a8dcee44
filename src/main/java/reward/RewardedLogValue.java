/*
 * Lazy log value of a reward: the text of the reward and its placement is built only when the
 * logger reads it. Kind 21 is the Sigmob rewarded video's reward, the only kind in use.
 */
package reward;

import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.RewardAdAdapter;

public final class RewardedLogValue implements LogFactory.ILazyValue {

    public final int kind;
    public final WindRewardInfo info;
    public final String placementId;

    public RewardedLogValue(int kind, WindRewardInfo info, String placementId) {
        this.kind = kind;
        this.info = info;
        this.placementId = placementId;
    }

    @Override
    public Object get() {
        return RewardAdAdapter.getRewardedLog(info, placementId);
    }
}
