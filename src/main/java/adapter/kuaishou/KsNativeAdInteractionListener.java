/*
 * Relays click and show events for a self-rendered KsNativeAd to one KsNativeAdData, logging each
 * first; download tips dialog events are ignored.
 */
package adapter.kuaishou;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.velrilio.sdk.common.logger.LogFactory;

public final class KsNativeAdInteractionListener implements KsNativeAd.AdInteractionListener {
    public final KsNativeAdData adData;

    public KsNativeAdInteractionListener(KsNativeAdData adData) {
        this.adData = adData;
    }

    @Override
    public final boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
        // Always answers false and never uses the given listener, so this class shows no dialog of
        // its own.
        return false;
    }

    @Override
    public final void onAdClicked(View view, KsNativeAd ad) {
        logging.LogMessage logValue = new logging.LogMessage(22);
        LogFactory.getLogger().i("kuaishou.KsNativeUnifiedAdData", logValue);
        // The clicked view and ad arguments are not used; the stored adData receives the click.
        this.adData.callNativeAdClick();
    }

    @Override
    public final void onAdShow(KsNativeAd ad) {
        app.adapter.LogMessage logValue = new app.adapter.LogMessage(3);
        LogFactory.getLogger().i("kuaishou.KsNativeUnifiedAdData", logValue);
        this.adData.callNativeAdShow();
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }
}
