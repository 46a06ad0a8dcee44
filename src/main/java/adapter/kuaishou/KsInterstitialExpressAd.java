/*
 * Wraps one Kuaishou interstitial ad for the mediation layer: loadAd asks the Kuaishou load
 * manager for an ad, onInterstitialAdLoad keeps the first result, and showAd plays it. The shared
 * state is the loaded ad plus the inherited adapter field. Load, bidding and playback events from
 * the Kuaishou SDK are logged and then forwarded to that adapter. Every forwarding callback first
 * checks for a null adapter, so once release() runs, any late SDK event is logged and dropped.
 * Calls must go in this order: load, wait for the load callback, then show.
 */
package adapter.kuaishou;

import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.adapter.express.EventLogMessage;
import app.bidding.BannerLogMessage;
import app.errors.CommonUtils;
import calretra.bridge.AdVersionLogMessage;
import calretra.bridge.ErrorStatusLog;
import calretra.bridge.SensorStatusLog;
import logging.LogMessage;
import app.holder.AdHolderBase;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.velrilio.kuaishou.AdapterProxy;
import com.velrilio.kuaishou.InterstitialAdAdapter;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class KsInterstitialExpressAd extends AdHolderBase
        implements KsInterstitialAd.AdInteractionListener, KsLoadManager.InterstitialAdListener {
    /**
     * Set only by onInterstitialAdLoad and cleared by release(); isReady(), showAd and
     * notifyBidResult all depend on it being non-null.
     */
    public KsInterstitialAd ad;

    public KsInterstitialExpressAd(Object adapter) {
        super(adapter);
    }

    @Override
    public void notifyBidResult(WMBidResult wmBidResult) {
        // Before an ad has loaded, or after release(), there is nothing to report a bid result
        // for, so the call does nothing.
        KsInterstitialAd ksInterstitialAd = this.ad;
        if (ksInterstitialAd == null) {
            return;
        }
        AdapterProxy.notifyBiddingResult(wmBidResult, new BannerLogMessage(ksInterstitialAd, 17));
    }

    @Override
    public void showAd(Activity activity, Map map) {
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        // With no adapter there is nowhere to report success or failure, so the show request is
        // dropped silently.
        if (interstitialAdAdapter == null) {
            return;
        }
        // Reporting a play error, rather than returning quietly, lets the caller learn that show
        // was called before a successful load.
        if (!isReady()) {
            TBError tBError = TBError.ERROR_ADN_NOT_READY;
            interstitialAdAdapter.callVideoAdPlayError(new WMAdapterError(tBError.getErrorCode(), tBError.getMessage()));
            return;
        }
        // The listener is attached here, not at load time, so the click, show, skip and close
        // callbacks below only arrive for an ad that is actually shown.
        this.ad.setAdInteractionListener(this);
        Object playDirection = map.get("playDirection");
        Object autoPlayMuted = map.get("autoPlayMuted");
        // Landscape is chosen for any non-null playDirection other than "" or "0". For example,
        // "1" gives landscape, while "0" or a missing key gives portrait.
        KsVideoPlayConfig.Builder showLandscape = new KsVideoPlayConfig.Builder().showLandscape(playDirection != null && !playDirection.equals("") && !playDirection.equals("0"));
        // An autoPlayMuted of "1" turns sound off and "0" turns it on. A missing, empty or any
        // other value leaves the SDK's own default.
        if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                showLandscape.videoSoundEnable(false);
            } else if (autoPlayMuted.equals("0")) {
                showLandscape.videoSoundEnable(true);
            }
        }
        try {
            // Only bidding type 0 passes a price from the show parameters. For example, an eCpm of
            // "350" becomes setBidEcpm(350, 0). A value that fails to parse is swallowed by the
            // catch, so the ad is still shown without a price.
            if (interstitialAdAdapter.getBiddingType() == 0) {
                Object obj3 = map.get("eCpm");
                if (obj3 != null) {
                    this.ad.setBidEcpm(NumberUtils.parseLong(obj3).longValue(), 0L);
                }
            }
        } catch (Exception e) {
        }
        this.ad.showInterstitialAd(activity, showLandscape.build());
    }

    @Override
    public void release() {
        // Dropping both references makes isReady() false, and turns every later SDK callback into
        // a log-only no-op.
        if (this.ad != null) {
            this.ad = null;
        }
        this.adapter = null;
    }

    @Override
    public Object getAd() {
        return this.ad;
    }

    @Override
    public Map getExtraInfo() {
        KsInterstitialAd ksInterstitialAd = this.ad;
        // Callers always get a map; it is empty when no ad is held.
        return ksInterstitialAd != null ? ksInterstitialAd.getMediaExtraInfo() : Collections.EMPTY_MAP;
    }

    @Override
    public boolean isReady() {
        // Only checks that a load succeeded. No expiry or validity check is made on the Kuaishou
        // ad itself.
        return this.ad != null;
    }

    @Override
    public void loadAd(String placementId) {
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        // The string argument is parsed as the numeric scene id that the Kuaishou request is built
        // from.
        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementId));
        // For bidding type 0, the adapter's stored bid-response string is attached to the request.
        if (interstitialAdAdapter.getBiddingType() == 0) {
            builder.setBidResponseV2(interstitialAdAdapter.getHbResponseStr());
        }
        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        // When the host's custom controller forbids sensor use, a sensor type of -1 is set on the
        // scene. With no config or no controller, the builder's default is kept.
        if (adConfig != null && adConfig.getCustomController() != null) {
            WMCustomController customController = adConfig.getCustomController();
            boolean isCanUseSensor = customController.isCanUseSensor();
            LogFactory.getDebugger().d("kuaishou.KsInterstitialAdExpress", new SensorStatusLog(customController, 6));
            if (!isCanUseSensor) {
                builder.setSensorType(-1);
            }
        }
        // The result arrives asynchronously through onInterstitialAdLoad or onError on this
        // object.
        KsAdSDK.getLoadManager().loadInterstitialAd(builder.build(), this);
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onAdClicked() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new LogMessage(22));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdClick();
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onAdClosed() {
        // Only logged; the adapter is told the ad closed from onPageDismiss instead.
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new LogMessage(13));
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onAdShow() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new app.adapter.LogMessage(3));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdShow();
    }

    @Override // com.kwad.sdk.api.KsLoadManager.InterstitialAdListener
    public void onError(int code, String msg) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new PointLogMessage(code, msg, 16));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        // The SDK's error code and message are passed through unchanged as the load failure.
        wMCustomInterstitialAdapter.callLoadFail(new WMAdapterError(code, msg));
    }

    @Override // com.kwad.sdk.api.KsLoadManager.InterstitialAdListener
    public void onInterstitialAdLoad(List list) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new LoadedListLogValue(list, 10));
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        // Only the first ad in the list is kept; any others are ignored.
        if (list != null && !list.isEmpty()) {
            KsInterstitialAd ksInterstitialAd = (KsInterstitialAd) list.get(0);
            this.ad = ksInterstitialAd;
            // For bidding type 1, the ad's eCPM is reported as the bid price before load success.
            // The adapter therefore has the price by the time it learns the load finished.
            if (interstitialAdAdapter.getBiddingType() == 1) {
                interstitialAdAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ksInterstitialAd.getECPM())));
            }
            interstitialAdAdapter.callLoadSuccess();
            return;
        }
        // A copy is changed so that the shared ERROR_ADN_LOAD constant keeps its original message.
        // The text gets internal code 143 and a note that the ad object or list passed to the load
        // callback was empty.
        TBError copy = TBError.ERROR_ADN_LOAD.copy();
        copy.setMessage(CommonUtils.applyInternalCode(copy, 143).append(copy.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
        interstitialAdAdapter.callLoadFail(new WMAdapterError(copy.getErrorCode(), copy.getExtraErrorCode(), copy.getMessage()));
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onPageDismiss() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new EventLogMessage(25));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdClosed();
    }

    @Override // com.kwad.sdk.api.KsLoadManager.InterstitialAdListener
    public void onRequestResult(int adNumber) {
        // Only logged; success and failure are handled by onInterstitialAdLoad and onError.
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new ErrorStatusLog(adNumber, 10));
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onSkippedAd() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new EventLogMessage(28));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdSkipped();
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onVideoPlayEnd() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new EventLogMessage(27));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdPlayComplete();
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onVideoPlayError(int code, int extra) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new AdVersionLogMessage(code, extra, 1));
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        TBError copy = TBError.ERROR_ADN_SHOW.copy();
        // Both SDK codes are appended to the show-error message. For example, codes 2 and 5 give
        // "<message>; onVideoPlayError: 2; 5".
        copy.setMessage(copy.getMessage() + String.format("; onVideoPlayError: %d; %d", Integer.valueOf(code), Integer.valueOf(extra)));
        interstitialAdAdapter.callVideoAdPlayError(new WMAdapterError(copy.getErrorCode(), copy.getMessage()));
    }

    @Override // com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener
    public void onVideoPlayStart() {
        // Only logged; the show event reaches the adapter through onAdShow.
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdExpress", new EventLogMessage(26));
    }
}
