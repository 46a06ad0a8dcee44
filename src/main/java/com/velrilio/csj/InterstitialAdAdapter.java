/*
 * Adapts one network SDK's full-screen video ad to the mediation interstitial adapter contract.
 * loadAd builds an AdSlot and requests the ad, with this object as listener.
 * onFullScreenVideoAdLoad stores the ad, attaches interaction and download listeners and reports a
 * bid price. Load success then comes either from that callback or from the cache callback,
 * depending on getFillType(). showAd resets the show flags and displays the ad. The close is
 * reported once per show through the adShowing and closeNotified flags. It can come from onAdClose
 * or, with auto close on, from the destruction of the last tracked proxy activity or from
 * destroyAd.
 */
package com.velrilio.csj;

import app.errors.CommonUtils;

import app.bidding.BannerLogMessage;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.InterstitialLog;
import app.adapter.ActivityLog;
import app.adapter.LogMessage;
import app.adapter.FullScreenVideoLog;
import app.adapter.AppDownloadListener;
import app.adapter.PointLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 穿山甲 插屏（全屏）广告的适配器
 */
public class InterstitialAdAdapter extends WMCustomInterstitialAdapter  implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public String placementId;

    /**
     * Ad from the load callback; its presence alone makes isReady true, and destroyAd detaches its
     * listeners before dropping it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    
    /**
     * Weak references to proxy activities created while an auto-close show is in progress; when
     * the last one is destroyed, the close is reported.
     */
    public final ArrayList proxyActivities = new ArrayList<>();

    /**
     * Set from the auto_close_callback option in showAd; only "1" turns it on, and when the option
     * is absent the previous value is kept.
     */
    public boolean autoClose;
    
    /**
     * True from showAd until the close is reported.
     */
    public boolean adShowing;

    /**
     * Guards callVideoAdClosed so it fires at most once per show, whichever of onAdClose,
     * onDestroy or destroyAd gets there first.
     */
    public boolean closeNotified;



    
    /**
     * With auto close on, a show that is still open is reported as closed before teardown, so the
     * caller still receives a close event.
     */
    @Override
    public void destroyAd() {
        if (autoClose && adShowing && !closeNotified) {
            adShowing = false;
            closeNotified = true;
            callVideoAdClosed();
        }
        super.destroyAd();
        
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenVideoAd.setDownloadListener(null);
            fullScreenVideoAd = null;
        }
        
        proxyActivities.clear();
    }

    @Override
    public Map<String, String> getBiddingToken(Context context,
                                               Map<String, Object> localHashMap, Map<String, Object> serviceHashMap) {
        return AdapterProxy.buildBiddingTokenMap(localHashMap, serviceHashMap);
    }
    
    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (fullScreenVideoAd != null) {
            // Only the request id is passed on, extracted by AdapterProxy.
            return AdapterProxy.extractRequestId(fullScreenVideoAd.getMediaExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public Object getChannelObject() {
        return fullScreenVideoAd;
    }
    
    @Override
    public boolean isReady() {
        // Readiness depends only on the ad object; whether its video has been cached is not
        // checked here.
        return fullScreenVideoAd != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {

        try {
            this.placementId = (String) serverExtra.get("placementId");

            LogFactory.getLogger().i("csj.InterstitialAdAdapter", new InterstitialLog(this, 1));
            // An empty placement id fails with internal code 141 before any SDK object is created.
            if (TextUtils.isEmpty(placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setUserID("");

            Object templateType = serverExtra.get("templateType");
            // A null, empty or "0" templateType sets an accepted size of 500 x 500; any other
            // value leaves the size unset.
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                //模板渲染
                builder.setExpressViewAcceptedSize(500, 500);
            }

            // When getBiddingType() returns 0, the getHbResponseStr() string is attached to the
            // slot.
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }

            AdSlot slot = builder.build();
            ttAdNative.loadFullScreenVideoAd(slot, this);


        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }

            TBError err = TBError.ERROR_ADN_LOAD.copy();
            err.setMessage(CommonUtils.applyInternalCode(err, 142).append(err.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(e.getMessage()).toString());
            callLoadFail(new WMAdapterError(err.getErrorCode(), err.getExtraErrorCode(), err.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new BiddingResultLogMessage(wmBidResult, 6));
        try {
            // Reporting is delegated; any exception is only logged.
            AdapterProxy.notifyBiddingResult(wmBidResult, new BannerLogMessage(this, 11));
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAdClose() {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(0));
        // The close is reported only if a show is in progress and no close has been sent yet; a
        // later onDestroy or destroyAd then does nothing.
        if (adShowing && !closeNotified) {
            adShowing = false;
            closeNotified = true;
            callVideoAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(3));
        callVideoAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new logging.LogMessage(29));
        callVideoAdClick();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        try {
            // Only proxy activity classes are tracked, and only while an auto-close show is in
            // progress; other activities and other times are ignored.
            if (!(autoClose && adShowing)) {
                return;
            }
            if ((activity instanceof GenerateProxyActivity) || (activity instanceof GenerateProxyAppCompatActivity)) {
                LogFactory.getLogger().i("csj.InterstitialAdAdapter", new ActivityLog(activity, 0));
                proxyActivities.add(new WeakReference(activity));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            // Without auto close, only onAdClose reports the close.
            if (!autoClose) {
                return;
            }

            if ((activity instanceof GenerateProxyActivity) || (activity instanceof GenerateProxyAppCompatActivity)) {
                // Removes only the first tracked entry that refers to this activity.
                for (Iterator it = proxyActivities.iterator(); it.hasNext();) {
                    WeakReference ref = (WeakReference) it.next();
                    Object target = ref.get();
                    if (activity.equals(target)) {
                        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new ActivityLog(activity, 1));
                        it.remove();
                        break;
                    }
                }

                // The close fires when the list empties. With two proxy activities tracked,
                // destroying the first leaves one and nothing fires; destroying the second fires
                // the close. It also fires if a proxy activity is destroyed while none are
                // tracked.
                if (proxyActivities.isEmpty() && adShowing && !closeNotified) {
                    adShowing = false;
                    closeNotified = true;
                    callVideoAdClosed();
                }
            }

        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new PointLogMessage(errorCode, errorMsg, 6));
        // The reason code is parsed out of the SDK message by AdapterProxy.
        callLoadFail(new WMAdapterError(errorCode, AdapterProxy.extractReasonCode(errorMsg), errorMsg));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new FullScreenVideoLog(ad, 1));
        // A null ad fails with internal code 143.
        if (ad == null) {
            TBError err = TBError.ERROR_ADN_LOAD.copy();
            err.setMessage(CommonUtils.applyInternalCode(err, 143).append(err.getMessage()).append(": 143").toString());
            callLoadFail(new WMAdapterError(err.getErrorCode(), err.getExtraErrorCode(), err.getMessage()));
            return;
        }

        this.fullScreenVideoAd = ad;
        this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        // Download events go to an AppDownloadListener built around this adapter.
        this.fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));

        // When getBiddingType() returns 1, the price from the ad's extra info is reported as a
        // string bid, or "0" if missing, always before any load success.
        if (getBiddingType() == 1) {
            Map<String, Object> mediaExtraInfo = this.fullScreenVideoAd.getMediaExtraInfo();
            Object price = null;
            String ecpm = "0";
            if (mediaExtraInfo != null && (price = mediaExtraInfo.get("price")) != null) {
                ecpm = String.valueOf(price);
            }
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }

        // When getFillType() returns 1, success is reported as soon as the ad object arrives. When
        // it returns 0, onFullScreenVideoCached(ad) reports it instead, so each fill type reports
        // from only one place.
        if (getFillType() == 1) {
            LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(2));
            callLoadSuccess();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        // This no-argument cache callback is only logged; load success is handled by the overload
        // that takes the ad.
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new logging.LogMessage(28));
    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(4));
        callVideoAdSkipped();
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(5));
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> wmConfig, Map<String, Object> wmMediaOptions) {

        try {
            LogFactory.getLogger().i("csj.InterstitialAdAdapter", new InterstitialLog(this, 0));
            // A not-ready ad fails the show through callVideoAdPlayError and leaves all show state
            // untouched.
            if (!isReady()) {
                TBError tbError = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
                return;
            }

            if (wmMediaOptions.containsKey("auto_close_callback")) {
                autoClose = "1".equals(wmMediaOptions.get("auto_close_callback"));
            }

            // When getBiddingType() returns 1, an eCpm option is given to the ad as its price. It
            // must be a String holding a number; otherwise the cast or parse throws and the show
            // fails through the catch below.
            if (getBiddingType() == 1) {
                Object eCpm = wmMediaOptions.get("eCpm");
                if (eCpm != null) {
                    fullScreenVideoAd.setPrice(Double.parseDouble((String) eCpm));
                }
            }

            // The flags and proxy list are reset right before showing, so close tracking starts
            // fresh and no entries from an earlier show remain.
            adShowing = true;
            closeNotified = false;
            proxyActivities.clear();

            fullScreenVideoAd.showFullScreenVideoAd(activity);

        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }

            TBError err = TBError.ERROR_ADN_SHOW.copy();
            err.setMessage(CommonUtils.applyInternalCode(err, 163).append(err.getMessage()).append("; 渠道展示崩溃异常").toString());
            err.setInternalMsg(e.getMessage());
            callVideoAdPlayError(new WMAdapterError(err.getErrorCode(), String.valueOf(err.getInternalCode()), err.getMessage()));

        }
    }

	@Override
	public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
		
        LogFactory.getLogger().i("csj.InterstitialAdAdapter", new FullScreenVideoLog(ad, 0));
        
        // When getFillType() returns 0, load success waits until the video is cached.
        if (getFillType() == 0) {
            LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(1));
            callLoadSuccess();
        }
	}
}
