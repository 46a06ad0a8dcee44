/*
 * Supplies log text on demand through get(), where the int type picks either a fixed callback name
 * or a settings summary. Types 17, 18 and 20 to 22 read the personalized-ad and
 * programmatic-recommend flags from WindMillAd.sharedAds() at the moment get() runs. The logged
 * value therefore reflects the state at that time, not when the object was built.
 */
package app.adapter.express;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.common.logger.LogFactory;

public final class EventLogMessage implements LogFactory.ILazyValue {
    public final int type;

    public EventLogMessage(int type) {
        this.type = type;
    }

    @Override
    public Object get() {
        // Any type outside 0 to 28, negative values included, falls to the default render message.
        // For example, new EventLogMessage(14) yields "onADTick", and new EventLogMessage(40)
        // yields the default text.
        switch (type) {
            case 0:
                return "onADClicked";
            case 1:
                return "onADClosed";
            case 2:
                return "onADExposure";
            case 3:
                return "onADLeftApplication";
            case 4:
                return "onADReceive";
            case 5:
                return "onADOpened";
            case 6:
                return "onVideoCached";
            case 7:
                return "onRenderFail";
            case 8:
                return "onRenderSuccess";
            case 9:
                return "onADClick";
            case 10:
                return "onADShow";
            case 11:
                return "onADExpose";
            case 12:
                return "onADLoad";
            case 13:
                return "onADClose";
            case 14:
                return "onADTick";
            case 15:
                return "onADDismissed";
            case 16:
                return "onADPresent";
            case 17:
                // Evaluated on each call, so two get() calls can differ if the personalized
                // setting changed between them.
                return "notifyPrivacyStatusChange setSupportPersonalized: " + WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            case 18:
                return "setSupportPersonalized: " + WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            case 19:
                return "useMediation: true";
            case 20:
                return "isProgrammaticRecommend: " + WindMillAd.sharedAds().isProgrammaticRecommendOn();
            case 21:
                return "setProgrammaticRecommend: " + WindMillAd.sharedAds().isProgrammaticRecommendOn();
            case 22:
                // Calls sharedAds() once per flag, combining both current settings in one line.
                return "notifyPrivacyStatusChange setProgrammaticRecommend: " + WindMillAd.sharedAds().isProgrammaticRecommendOn() + ", setSupportPersonalized: " + WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            case 23:
                return "onFail";
            case 24:
                return "onSuccess";
            case 25:
                return "onPageDismiss";
            case 26:
                return "onVideoPlayStart";
            case 27:
                return "onVideoPlayEnd";
            case 28:
                return "onSkippedAd";
            default:
                return "render: drawView is not null, call render success";
        }
    }
}
