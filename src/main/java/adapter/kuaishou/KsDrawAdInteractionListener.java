/*
 * Forwards draw-ad events from KsAdSDK to one KsDrawAdData, logging each under the same tag before
 * calling the matching callNativeAd method. Click, show, video start, pause, resume and end map
 * one to one. A video play error becomes a WMAdapterError built from the show-error template with
 * "; onVideoPlayError" appended.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.KsDrawAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;

public final class KsDrawAdInteractionListener implements KsDrawAd.AdInteractionListener {
    /**
     * Held for the listener's lifetime; every event goes to this one ad.
     */
    public final KsDrawAdData adData;

    public KsDrawAdInteractionListener(KsDrawAdData adData) {
        this.adData = adData;
    }

    @Override
    public final void onAdClicked() {
        logging.LogMessage logValue = new logging.LogMessage(22);
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", logValue);
        this.adData.callNativeAdClick();
    }

    @Override
    public final void onAdShow() {
        app.adapter.LogMessage logValue = new app.adapter.LogMessage(3);
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", logValue);
        this.adData.callNativeAdShow();
    }

    @Override
    public final void onVideoPlayEnd() {
        app.adapter.express.EventLogMessage logValue = new app.adapter.express.EventLogMessage(27);
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", logValue);
        this.adData.callNativeAdVideoCompleted();
    }

    @Override
    public final void onVideoPlayError() {
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", new LogMessageSupplier(2));
        // The SDK passes no code here, so the error code comes from ERROR_ADN_SHOW and only the
        // message marks the video failure.
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() + "; onVideoPlayError");
        WMAdapterError adapterError = new WMAdapterError(error.getErrorCode(), error.getMessage());
        // Delivered as a video error, not as a show error.
        this.adData.callNativeAdVideoError(adapterError);
    }

    @Override
    public final void onVideoPlayPause() {
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", new LogMessageSupplier(3));
        // Pause and resume carry no playback position to the ad data.
        this.adData.callNativeAdVideoPause();
    }

    @Override
    public final void onVideoPlayResume() {
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", new LogMessageSupplier(1));
        this.adData.callNativeAdVideoResume();
    }

    @Override
    public final void onVideoPlayStart() {
        app.adapter.express.EventLogMessage logValue = new app.adapter.express.EventLogMessage(26);
        LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", logValue);
        this.adData.callNativeAdVideoStart();
    }
}
