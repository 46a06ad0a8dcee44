/*
 * Produces a log message lazily from a type code, so the value is only computed when LogFactory's
 * logger asks for it. Listeners and ad-data classes create one with a fixed code and hand it to a
 * logger call. Codes 0 to 10 return fixed event texts. Codes 11 to 28 return whatever the named
 * static method returns, and every other code falls to the default branch.
 */
package adapter.kuaishou;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class LogMessageSupplier implements LogFactory.ILazyValue {
    /**
     * Set once at construction; for example, 2 makes get return the video-error text used by the
     * draw-ad listener.
     */
    public final int type;

    public LogMessageSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch(type) {
            case 0:
                return "render: drawView is null, call render success with null view";
            case 1:
                return "onVideoPlayResume";
            case 2:
                return "onVideoPlayError";
            case 3:
                return "onVideoPlayPause";
            case 4:
                return "onDislikeClicked";
            case 5:
                return "onDownloadTipsDialogShow";
            case 6:
                return "onDownloadTipsDialogDismiss";
            case 7:
                return "onRewardVerify";
            case 8:
                return "onAdShowStart";
            case 9:
                return "onDownloadTipsDialogCancel";
            case 10:
                return "onAdShowEnd";
            case 11:
                // From here on, values come from static methods of other classes; nothing is
                // cached, so each get call invokes them again.
                return WindMillAd.e();
            case 12:
                return com.velrilio.sdk.c_2.a();
            case 13:
                return WMSDKConfig.removeFiltersMessage();
            case 14:
                return WMCustomNativeAdData.bindViewStartMessage();
            case 15:
                return WMCustomNativeAdData.destroyDataMessage();
            case 16:
                return WMCustomNativeAdDataEvent.shakeDismissMessage();
            case 17:
                return WMCustomNativeAdDataEvent.clickMessage();
            case 18:
                return WMCustomNativeAdDataEvent.videoCompletedMessage();
            case 19:
                return WMCustomNativeAdDataEvent.videoLoadMessage();
            case 20:
                return WMCustomNativeAdDataEvent.langPageShowMessage();
            case 21:
                return WMCustomNativeAdDataEvent.getDestroyMessage();
            case 22:
                return WMCustomNativeAdDataEvent.apkDownloadIdleMessage();
            case 23:
                return WMCustomNativeAdDataEvent.videoStartMessage();
            case 24:
                return WMCustomNativeAdDataEvent.videoPauseMessage();
            case 25:
                return WMCustomNativeAdDataEvent.dislikeDismissMessage();
            case 26:
                return WMCustomNativeAdDataEvent.langPageCloseMessage();
            case 27:
                return WMCustomNativeAdDataEvent.videoResumeMessage();
            case 28:
                return WMCustomNativeAdDataEvent.dislikeShowMessage();
            // Reached for 29 and above and for any negative code.
            default:
                return WMCustomNativeAdDataEvent.showMessage();
        }
    }
}
