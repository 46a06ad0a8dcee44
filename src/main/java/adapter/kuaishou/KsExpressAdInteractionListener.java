/*
 * Relays express feed ad events from KsAdSDK to one KsFeedAdData. Clicks, shows and dislikes
 * become callNativeAd calls, while download tips dialog events are only logged.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.KsFeedAd;
import com.velrilio.sdk.common.logger.LogFactory;

public final class KsExpressAdInteractionListener implements KsFeedAd.AdInteractionListener {
    public final KsFeedAdData adData;

    public KsExpressAdInteractionListener(KsFeedAdData adData) {
        this.adData = adData;
    }

    @Override
    public final void onAdClicked() {
        logging.LogMessage logValue = new logging.LogMessage(22);
        LogFactory.getLogger().i("kuaishou.KsNativeExpressAdData", logValue);
        this.adData.callNativeAdClick();
    }

    @Override
    public final void onAdShow() {
        app.adapter.LogMessage logValue = new app.adapter.LogMessage(3);
        LogFactory.getLogger().i("kuaishou.KsNativeExpressAdData", logValue);
        this.adData.callNativeAdShow();
    }

    @Override
    public final void onDislikeClicked() {
        LogFactory.getLogger().i("kuaishou.KsNativeExpressAdData", new LogMessageSupplier(4));
        // Reported with index 0, the fixed reason "kuaishou" and true, whatever was chosen in the
        // SDK's own UI.
        this.adData.callNativeAdDislikeSelect(0, "kuaishou", true);
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
        // Logged only; the ad data is not notified.
        LogFactory.getLogger().i("kuaishou.KsNativeExpressAdData", new LogMessageSupplier(6));
    }

    @Override
    public final void onDownloadTipsDialogShow() {
        LogFactory.getLogger().i("kuaishou.KsNativeExpressAdData", new LogMessageSupplier(5));
        // Logs the dialog event and then a second message of the kind used in onAdShow, but calls
        // no show callback.
        app.adapter.LogMessage logValue = new app.adapter.LogMessage(3);
        LogFactory.getLogger().i("kuaishou.KsNativeExpressAdData", logValue);
    }
}
