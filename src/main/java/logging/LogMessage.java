/*
 * Fixed log messages of the network adapters, picked by index and handed to the logger as lazy
 * values, so the text is looked up only when the logger reads it. Several adapters share an index
 * when they log the same event; an index without a message logs as its number.
 */
package logging;

import com.velrilio.sdk.common.logger.LogFactory;

public final class LogMessage implements LogFactory.ILazyValue {
    public final int index;

    public LogMessage(int index) {
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 7:
                return "initializeADN";
            case 8:
                return "initializeADN start init";
            case 9:
                return "notifyPrivacyStatusChange";
            case 10:
                return "onAdLoaded";
            case 11:
                return "onAdClick";
            case 12:
                return "onAdShown";
            case 13:
                return "onAdClosed";
            case 14:
                return "onRewardedVideoClick";
            case 15:
                return "onRewarded";
            case 16:
                return "onRewardedVideoAdShown";
            case 17:
                return "onRewardedVideoCacheSuccess";
            case 18:
                return "onRewardedVideoAdClosed";
            case 19:
                return "onRewardedVideoComplete";
            case 20:
                return "onRewardedVideoAdLoaded";
            case 21:
                return "onRewardedVideoPlayError";
            case 22:
                return "onAdClicked";
            default:
                return "log message " + index;
        }
    }
}
