/*
 * Adapts a full-screen video ad from the TTAdNative SDK to the WMCustomInterstitialAdapter
 * contract. loadAd builds an AdSlot and registers this object as the load listener.
 * onFullScreenVideoAdLoad keeps the ad, attaches this object as its interaction listener, and
 * reports a bid price and load success. Depending on getFillType(), success is reported there or
 * in onFullScreenVideoCached. showAd resets the per-show state and displays the ad, and SDK
 * interaction events are forwarded to the matching call* methods. adShowing and closeNotified
 * ensure the close is reported at most once per show, whether it comes from onAdClose, destroyAd
 * or, in auto-close mode, the last tracked proxy activity being destroyed.
 */
package com.velrilio.elnoto;

import app.errors.CommonUtils;

import app.adapter.ActivityLog;
import app.adapter.FullScreenVideoLog;
import app.adapter.LogMessage;
import app.adapter.PointLogMessage;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.AppDownloadListener;
import app.elnoto.adapter.LazyLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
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

public class InterstitialAdAdapter extends WMCustomInterstitialAdapter implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private static final String TAG = "elnoto.InterstitialAdAdapter";
    /**
     * Set only by a non-null load callback and cleared by destroyAd; isReady, getChannelObject and
     * getMediaExtraOption all read it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    public String placementId;
    /**
     * True from showAd until the close is reported; every close path checks it together with
     * closeNotified.
     */
    public boolean adShowing;
    // When set, the close callback is also reported once the proxy activities are gone
    public boolean autoCloseOnDismiss;
    public boolean closeNotified;
    /**
     * Weak references to proxy activities created during a show, so tracking them does not keep
     * them reachable; showAd clears the list before each show.
     */
    public final ArrayList proxyActivities = new ArrayList();

    @Override
    public void destroyAd() {
        // If the adapter is torn down while a show is still in progress in auto-close mode, the
        // close is reported here first; setting the flags blocks a second report from onAdClose or
        // onDestroy.
        if (autoCloseOnDismiss && adShowing && !closeNotified) {
            adShowing = false;
            closeNotified = true;
            callVideoAdClosed();
        }
        super.destroyAd();
        if (this.fullScreenVideoAd == null) {
            return;
        }
        // With the reference gone, isReady is false, so a later showAd reports
        // ERROR_ADN_NOT_READY.
        this.fullScreenVideoAd = null;
    }

    @Override
    public Object getChannelObject() {
        return this.fullScreenVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        TTFullScreenVideoAd tTFullScreenVideoAd = this.fullScreenVideoAd;
        if (tTFullScreenVideoAd != null) {
            Map<String, Object> extraOption = AdapterProxy.getExtraOption();
            // When the ad's media extra info yields a request-id map, the common extra options are
            // merged over it, so a key in both takes the getExtraOption value.
            HashMap requestIdMap = AdapterProxy.pickRequestId(tTFullScreenVideoAd.getMediaExtraInfo());
            if (requestIdMap != null) {
                requestIdMap.putAll(extraOption);
                return requestIdMap;
            }
            return extraOption;
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        return this.fullScreenVideoAd != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A value that is not a String throws ClassCastException, which the catch below
            // handles; a missing key gives null and takes the empty-placement path.
            this.placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i("elnoto.InterstitialAdAdapter", new LazyLogMessage(this, 0));
            // An empty code id is reported as a load failure with internal code 141 and is never
            // passed to the SDK.
            if (TextUtils.isEmpty(this.placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(this.placementId).setSupportDeepLink(true).setUserID("");
            Object templateType = serverExtra.get("templateType");
            // A missing, empty or "0" templateType sets a 500x500 express view size; any other
            // value leaves the size unset.
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                adSlotBuilder.setExpressViewAcceptedSize(500.0f, 500.0f);
            }
            // When getBiddingType() returns 0, the string from getHbResponseStr() is attached to
            // the slot.
            if (getBiddingType() == 0) {
                adSlotBuilder.withBid(getHbResponseStr());
            }
            adSlotBuilder.setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("show_adn_load_error_detail", true).build());
            AdSlot adSlot = adSlotBuilder.build();
            // The result arrives asynchronously at onFullScreenVideoAdLoad or onError on this
            // object.
            adNative.loadFullScreenVideoAd(adSlot, this);
        } catch (Throwable th) {
            // Any exception from the steps above becomes a load failure with internal code 142 and
            // the exception message appended, instead of propagating to the caller.
            if (LogFactory.getLogger().isDebug()) {
                th.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            StringBuilder sbProdErrorInfo = CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ");
            sbProdErrorInfo.append(th.getMessage());
            tbError.setMessage(sbProdErrorInfo.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i(TAG, new BiddingResultLogMessage(bidResult, 17));
        try {
            TTFullScreenVideoAd tTFullScreenVideoAd = this.fullScreenVideoAd;
            // Nothing is reported when no ad is loaded or the result is null. A non-numeric price
            // string throws NumberFormatException, which is caught and printed only in debug mode.
            if (tTFullScreenVideoAd != null && bidResult != null) {
                if (bidResult.isWin) {
                    tTFullScreenVideoAd.win(Double.parseDouble(bidResult.lossEcpm));
                } else {
                    // A loss reports the winning price plus a reason code and network name, both
                    // mapped through AdapterProxy.
                    this.fullScreenVideoAd.loss(Double.parseDouble(bidResult.winEcpm), AdapterProxy.loseReasonToCode(bidResult.loseReason), AdapterProxy.adnNameOf(bidResult.adn));
                }
            }
        } catch (Throwable th) {
            if (LogFactory.getLogger().isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClose() {
        LogFactory.getLogger().i(TAG, new LogMessage(0));
        // Skipped if no show is in progress or if destroyAd or onDestroy has already reported the
        // close.
        if (adShowing && !closeNotified) {
            adShowing = false;
            closeNotified = true;
            callVideoAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i(TAG, new LogMessage(3));
        callVideoAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogFactory.getLogger().i(TAG, new logging.LogMessage(29));
        callVideoAdClick();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Only proxy activities created during a show in auto-close mode are tracked; onDestroy
        // uses this list to decide when to report the close.
        if (autoCloseOnDismiss && adShowing && ((activity instanceof GenerateProxyActivity) || (activity instanceof GenerateProxyAppCompatActivity))) {
            LogFactory.getLogger().i(TAG, new ActivityLog(activity, 6));
            proxyActivities.add(new WeakReference(activity));
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (autoCloseOnDismiss && ((activity instanceof GenerateProxyActivity) || (activity instanceof GenerateProxyAppCompatActivity))) {
            // Example: two proxy activities are tracked. Destroying the first leaves one entry and
            // reports nothing. Destroying the second empties the list and reports the close. If
            // none was tracked, the first proxy-activity destroy during a show reports it.
            ArrayList arrayList = proxyActivities;
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Compares the destroyed activity with each referent and removes only the first
                // match.
                if (activity.equals(((WeakReference) it.next()).get())) {
                    LogFactory.getLogger().i(TAG, new ActivityLog(activity, 5));
                    it.remove();
                    break;
                }
            }
            // Report the close once every tracked proxy activity is gone
            if (arrayList.isEmpty() && adShowing && !closeNotified) {
                adShowing = false;
                closeNotified = true;
                callVideoAdClosed();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().i(TAG, new PointLogMessage(code, message, 12));
        // The SDK code becomes the error code, and AdapterProxy.parseLoseReasonCode derives the
        // extra code from the message.
        callLoadFail(new WMAdapterError(code, AdapterProxy.parseLoseReasonCode(message), message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
        LogFactory.getLogger().i(TAG, new FullScreenVideoLog(tTFullScreenVideoAd, 2));
        // A null ad is a load failure with internal code 143, and the stored ad stays unchanged.
        if (tTFullScreenVideoAd == null) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            return;
        }
        this.fullScreenVideoAd = tTFullScreenVideoAd;
        // This routes show, click, skip, complete and close events to the callbacks in this class.
        this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        this.fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
        // When getBiddingType() returns 1, the price from AdapterProxy.getBestEcpm is reported
        // before any load success.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(AdapterProxy.getBestEcpm(this.fullScreenVideoAd)));
        }
        // Success is reported here only when getFillType() returns 1. With 0 it waits for
        // onFullScreenVideoCached, so a load reports success from at most one of the two
        // callbacks.
        if (getFillType() == 1) {
            LogFactory.getLogger().i(TAG, new LogMessage(2));
            callLoadSuccess();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        LogFactory.getLogger().i(TAG, new logging.LogMessage(28));
    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i(TAG, new LogMessage(4));
        callVideoAdSkipped();
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i(TAG, new LogMessage(5));
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            LogFactory.getLogger().i(TAG, new LazyLogMessage(this, 1));
            // Showing without a loaded ad reports a play error and does not touch the show flags.
            if (!isReady()) {
                TBError tbError = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
                return;
            }
            // "1" enables auto-close and any other present value disables it; if the key is
            // absent, the setting from a previous show is kept.
            if (serverExtra.containsKey("auto_close_callback")) {
                this.autoCloseOnDismiss = "1".equals(serverExtra.get("auto_close_callback"));
            }
            // When getBiddingType() returns 1, eCpm (cast to String) is forwarded as the display
            // price. A non-numeric or non-String value throws and ends in the show error below.
            if (getBiddingType() == 1) {
                Object ecpm = serverExtra.get("eCpm");
                if (ecpm != null) {
                    this.fullScreenVideoAd.setPrice(Double.parseDouble((String) ecpm));
                }
            }
            // The flags and list are reset before showing, so onCreate calls raised during
            // showFullScreenVideoAd are tracked and each show can report its own close.
            this.adShowing = true;
            this.closeNotified = false;
            this.proxyActivities.clear();
            this.fullScreenVideoAd.showFullScreenVideoAd(activity);
        } catch (Throwable th) {
            if (LogFactory.getLogger().isDebug()) {
                th.printStackTrace();
            }
            // A failure while showing gets internal code 163 and keeps the exception message as
            // the internal message. The internal code is passed as a string in the extra-code
            // position.
            TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 163).append(tbError.getMessage()).append("; 渠道展示崩溃异常").toString());
            tbError.setInternalMsg(th.getMessage());
            callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage()));
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
        LogFactory.getLogger().i(TAG, new FullScreenVideoLog(tTFullScreenVideoAd, 3));
        // This is the success path for the case where getFillType() returns 0 (see
        // onFullScreenVideoAdLoad).
        if (getFillType() == 0) {
            LogFactory.getLogger().i(TAG, new LogMessage(1));
            callLoadSuccess();
        }
    }
}
