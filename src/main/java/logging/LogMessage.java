/*
 * Fixed log messages of the network adapters picked by index, handed to the logger as lazy values
 * so the text is looked up only when get is called. The adapters' init and privacy steps use 7 to
 * 9 and 23 to 27, their ad callbacks 10 to 22, 28 and 29 (video cached, video bar click).
 */
package logging;

import com.velrilio.sdk.common.logger.LogFactory;

public final class LogMessage implements LogFactory.ILazyValue {
    public final int index;

    public LogMessage(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 7:
                return "initializeADN";
            case 8:
                return "initializeADN: setSupportPersonalized";
            case 9:
            case 23:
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
            case 24:
                return "initializeADN: personal_ads_type";
            case 25:
                return "initializeADN: useMediation is not supported";
            case 26:
                return "isProgrammaticRecommend";
            case 27:
                return "onStartSuccess";
            case 28:
                return "onFullScreenVideoCached";
            case 29:
                return "onAdVideoBarClick";
            default:
                return "log message " + index;
        }
    }
}
