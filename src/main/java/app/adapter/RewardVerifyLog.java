/*
 * Lazily built log text for a reward verification, holding the verified flag, amount and reward
 * name.
 */
package app.adapter;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class RewardVerifyLog implements LogFactory.ILazyValue {
    public final boolean verified;
    public final int amount;
    public final String rewardName;
    public final int index;

    /**
     * Takes an explicit index; 0, 1 and 2 pick the formats below and any other value goes to the
     * default branch.
     */
    public RewardVerifyLog(int amount, int index, String rewardName, boolean verified) {
        this.index = index;
        this.verified = verified;
        this.amount = amount;
        this.rewardName = rewardName;
    }

    /**
     * Fixes index to 3, so get always delegates to WMCustomNativeAdDataEvent.a with the three
     * stored values.
     */
    public RewardVerifyLog(int amount, String rewardName, boolean verified) {
        index = 3;

        this.amount = amount;
        this.rewardName = rewardName;
        this.verified = verified;
    }

    @Override public final Object get() {
        // Cases 0 and 2 give the same text and case 1 adds a play-again prefix; for example
        // verified true, amount 10 and name "coin" in case 0 give "onRewardVerify:true:10:coin".
        switch (index) {
            case 0: {
                return "onRewardVerify:" + verified + ":" + amount + ":" + rewardName;
            }

            case 1: {
                return " playAgain onRewardVerify:" + verified + ":" + amount + ":" + rewardName;
            }

            case 2: {
                return "onRewardVerify:" + verified + ":" + amount + ":" + rewardName;
            }

            default: {
                return WMCustomNativeAdDataEvent.dislikeSelectMessage(amount, rewardName, verified);
            }
        }
    }
}
