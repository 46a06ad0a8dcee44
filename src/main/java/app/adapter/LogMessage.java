/*
 * Fixed log messages picked by index, handed to the logger as lazy values so the text is looked up
 * only when get is called.
 */
package app.adapter;

import com.velrilio.sdk.common.logger.LogFactory;

public final class LogMessage implements LogFactory.ILazyValue {
    public final int index;

    public LogMessage(int index) {
        this.index = index;
    }

    @Override public final Object get() {
        // Each index from 0 to 28 maps to one fixed string; indexes used by callers must stay
        // stable, since changing a case changes what every caller logs.
        switch (index) {
            case 0: {
                return "onAdClose";
            }

            // Indexes 1 and 2 are the full-screen video load-success messages.
            case 1: {
                return "onFullScreenVideoCached callLoadSuccess";
            }

            case 2: {
                return "onFullScreenVideoAdLoad callLoadSuccess";
            }

            case 3: {
                return "onAdShow";
            }

            case 4: {
                return "onSkippedVideo";
            }

            case 5: {
                return "onVideoComplete";
            }

            case 6: {
                return "onDownloadActive";
            }

            case 7: {
                return "onVideoError";
            }

            case 8: {
                return "not support setMediationAdSlot method";
            }

            // Indexes 9 to 14 are the reward video cache, load and reflection messages.
            case 9: {
                return "onRewardVideoCached callLoadSuccess";
            }

            case 10: {
                return "onRewardVideoCached";
            }

            case 11: {
                return "onRewardVideoAdLoad";
            }

            case 12: {
                return "----setRewardPlayAgainInteractionListener called via reflection";
            }

            case 13: {
                return "----setRewardPlayAgainInteractionListener not supported in this SDKVersion";
            }

            case 14: {
                return "onRewardVideoAdLoad callLoadSuccess";
            }

            // Indexes 15 to 20 are the play-again messages.
            case 15: {
                return "---playAgain onAdVideoBarClick";
            }

            case 16: {
                return "----playAgain onVideoError";
            }

            case 17: {
                return "---playAgain onAdShow";
            }

            case 18: {
                return "---playAgain onSkippedVideo";
            }

            case 19: {
                return "---playAgain onVideoComplete";
            }

            case 20: {
                return "----playAgain onAdClose";
            }

            // Indexes 21 to 24 and 26 are splash events.
            case 21: {
                return "onSplashAdShow";
            }

            case 22: {
                return "onSplashAdClose";
            }

            case 23: {
                return "onSplashAdClick";
            }

            case 24: {
                return "onSplashLoadSuccess";
            }

            case 25: {
                return "destroyAd";
            }

            case 26: {
                return "onSplashRenderSuccess";
            }

            case 27: {
                return "notifyNativeResult NativeUnifiedADData is null";
            }

            case 28: {
                return " onStartSuccess";
            }

            // Every index outside 0 to 28, negatives included, gives this Chinese failure prefix
            // ending in a colon.
            default: {
                return "失败 没有广告或者超时：";
            }
        }
    }
}
