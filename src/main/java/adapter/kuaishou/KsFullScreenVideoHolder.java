/*
 * Wraps one Kuaishou full-screen video ad behind the interstitial adapter, with the same load,
 * show, release cycle as the interstitial holder. Two load callbacks both set the held ad.
 * onFullScreenVideoResult reports the bid price for bidding type 1. onFullScreenVideoAdLoad
 * reports load success or an empty-result failure. Show is reported when video playback starts,
 * close on page dismiss, and skip, complete and play errors go to the same adapter. Every callback
 * is ignored once release() has cleared the adapter.
 */
package adapter.kuaishou;

import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.adapter.express.EventLogMessage;
import app.bidding.BannerLogMessage;
import app.errors.CommonUtils;
import calretra.bridge.AdVersionLogMessage;
import calretra.bridge.SensorStatusLog;
import logging.LogMessage;
import app.holder.AdHolderBase;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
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

public final class KsFullScreenVideoHolder extends AdHolderBase
        implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, KsLoadManager.FullScreenVideoAdListener {
    /**
     * Overwritten by both onFullScreenVideoResult and onFullScreenVideoAdLoad; cleared by
     * release().
     */
    public KsFullScreenVideoAd ad;

    public KsFullScreenVideoHolder(Object adapter) {
        super(adapter);
    }

    @Override
    public void notifyBidResult(WMBidResult wmBidResult) {
        // Does nothing until one of the load callbacks has stored an ad.
        KsFullScreenVideoAd ksFullScreenVideoAd = this.ad;
        if (ksFullScreenVideoAd == null) {
            return;
        }
        AdapterProxy.notifyBiddingResult(wmBidResult, new BannerLogMessage(ksFullScreenVideoAd, 18));
    }

    @Override
    public void release() {
        // After this, isReady() is false and all SDK callbacks become log-only.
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
        KsFullScreenVideoAd ksFullScreenVideoAd = this.ad;
        // Returns the SDK's extra info, or an empty map when no ad is held.
        return ksFullScreenVideoAd != null ? ksFullScreenVideoAd.getMediaExtraInfo() : Collections.EMPTY_MAP;
    }

    @Override
    public boolean isReady() {
        KsFullScreenVideoAd ksFullScreenVideoAd = this.ad;
        // Unlike the interstitial holder, readiness also requires the SDK to report the ad as
        // still enabled. A loaded ad that has been disabled is therefore treated as not ready.
        return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(String placementId) {
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        // The string argument is parsed as the Kuaishou scene id.
        KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(placementId));
        // Bidding type 0 attaches the adapter's stored bid-response string to the request.
        if (interstitialAdAdapter.getBiddingType() == 0) {
            builder.setBidResponseV2(interstitialAdAdapter.getHbResponseStr());
        }
        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        // A controller that disallows sensors causes setSensorType(-1). A missing config or
        // controller leaves the default.
        if (adConfig != null && adConfig.getCustomController() != null) {
            WMCustomController customController = adConfig.getCustomController();
            boolean isCanUseSensor = customController.isCanUseSensor();
            LogFactory.getDebugger().d("kuaishou.KsInterstitialAdFullScreen", new SensorStatusLog(customController, 7));
            if (!isCanUseSensor) {
                builder.setSensorType(-1);
            }
        }
        // Results come back asynchronously through onFullScreenVideoResult,
        // onFullScreenVideoAdLoad or onError.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(builder.build(), this);
    }

    @Override
    public void showAd(Activity activity, Map map) {
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        // Calling show before a usable ad exists is reported as a play error, not ignored.
        if (!isReady()) {
            TBError tBError = TBError.ERROR_ADN_NOT_READY;
            interstitialAdAdapter.callVideoAdPlayError(new WMAdapterError(tBError.getErrorCode(), tBError.getMessage()));
            return;
        }
        // Interaction callbacks are wired only at show time, so they only fire for a shown ad.
        this.ad.setFullScreenVideoAdInteractionListener(this);
        Object playDirection = map.get("playDirection");
        Object autoPlayMuted = map.get("autoPlayMuted");
        // Landscape for any playDirection other than null, "" or "0"; for example, "1" gives
        // landscape and a missing key gives portrait.
        KsVideoPlayConfig.Builder showLandscape = new KsVideoPlayConfig.Builder().showLandscape(playDirection != null && !playDirection.equals("") && !playDirection.equals("0"));
        // "1" mutes the video and "0" enables sound; anything else keeps the SDK default.
        if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                showLandscape.videoSoundEnable(false);
            } else if (autoPlayMuted.equals("0")) {
                showLandscape.videoSoundEnable(true);
            }
        }
        try {
            // Bidding type 0 forwards the eCpm from the show map. For example, "200" becomes
            // setBidEcpm(200, 0). A parse failure is swallowed so that showing still goes ahead.
            if (interstitialAdAdapter.getBiddingType() == 0) {
                Object obj3 = map.get("eCpm");
                if (obj3 != null) {
                    this.ad.setBidEcpm(NumberUtils.parseLong(obj3).longValue(), 0L);
                }
            }
        } catch (Exception e) {
        }
        this.ad.showFullScreenVideoAd(activity, showLandscape.build());
    }

    @Override // com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public void onAdClicked() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new LogMessage(22));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdClick();
    }

    @Override // com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener
    public void onError(int code, String msg) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new PointLogMessage(code, msg, 17));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        // The SDK's code and message are forwarded as the load failure.
        wMCustomInterstitialAdapter.callLoadFail(new WMAdapterError(code, msg));
    }

    @Override // com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener
    public void onFullScreenVideoAdLoad(List list) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new LoadedListLogValue(list, 11));
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        // The first ad replaces any ad stored by onFullScreenVideoResult. Load success is reported
        // here without a bid price, since the price is sent from onFullScreenVideoResult.
        if (list != null && !list.isEmpty()) {
            this.ad = (KsFullScreenVideoAd) list.get(0);
            interstitialAdAdapter.callLoadSuccess();
            return;
        }
        // A copy is used so the shared ERROR_ADN_LOAD message stays unchanged. The text is
        // prefixed with internal code 143 and notes that the callback's ad object or list was
        // empty.
        TBError copy = TBError.ERROR_ADN_LOAD.copy();
        copy.setMessage(CommonUtils.applyInternalCode(copy, 143).append(copy.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
        interstitialAdAdapter.callLoadFail(new WMAdapterError(copy.getErrorCode(), copy.getExtraErrorCode(), copy.getMessage()));
    }

    @Override // com.kwad.sdk.api.KsLoadManager.FullScreenVideoAdListener
    public void onFullScreenVideoResult(List list) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new LoadedListLogValue(list, 12));
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        // An empty or null list here is ignored. Failure is only reported from
        // onFullScreenVideoAdLoad or onError.
        if (list != null && !list.isEmpty()) {
            this.ad = (KsFullScreenVideoAd) list.get(0);
            // Only bidding type 1 reports the price, using the eCPM of the first ad as a string.
            if (interstitialAdAdapter.getBiddingType() == 1) {
                interstitialAdAdapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(this.ad.getECPM())));
            }
        }
    }

    @Override // com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public void onPageDismiss() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new EventLogMessage(25));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        // Closing is reported on page dismiss, since this listener has no separate close callback.
        wMCustomInterstitialAdapter.callVideoAdClosed();
    }

    @Override // com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public void onSkippedVideo() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new app.adapter.LogMessage(4));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdSkipped();
    }

    @Override // com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public void onVideoPlayEnd() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new EventLogMessage(27));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        wMCustomInterstitialAdapter.callVideoAdPlayComplete();
    }

    @Override // com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public void onVideoPlayError(int code, int extra) {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new AdVersionLogMessage(code, extra, 2));
        InterstitialAdAdapter interstitialAdAdapter = (InterstitialAdAdapter) this.adapter;
        if (interstitialAdAdapter == null) {
            return;
        }
        TBError copy = TBError.ERROR_ADN_SHOW.copy();
        // The two SDK codes are appended to the message. For example, 3 and 7 give "<message>;
        // onVideoPlayError: 3; 7".
        copy.setMessage(copy.getMessage() + String.format("; onVideoPlayError: %d; %d", Integer.valueOf(code), Integer.valueOf(extra)));
        interstitialAdAdapter.callVideoAdPlayError(new WMAdapterError(copy.getErrorCode(), copy.getMessage()));
    }

    @Override // com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener
    public void onVideoPlayStart() {
        LogFactory.getLogger().i("kuaishou.KsInterstitialAdFullScreen", new EventLogMessage(26));
        WMCustomInterstitialAdapter wMCustomInterstitialAdapter = (InterstitialAdAdapter) this.adapter;
        if (wMCustomInterstitialAdapter == null) {
            return;
        }
        // The show event is raised when playback starts; the interstitial holder raises it from
        // onAdShow instead.
        wMCustomInterstitialAdapter.callVideoAdShow();
    }
}
