/*
 * Adapts the qq.e unified interstitial ad to the windmill custom interstitial contract. loadAd
 * checks its inputs, builds a UnifiedInterstitialAD with this object as its listener, applies
 * video options taken from the server extras, and uses the interstitial ad type to choose
 * full-screen or regular loading. The SDK callbacks then decide the outcome: onRenderSuccess marks
 * the ad ready and reports load success, onADReceive reports a bid price, and a failure counts as
 * a load error or a play error depending on whether rendering had already succeeded. showAd resets
 * the showing state before display. The showing and closeCallbackSent flags are shared by
 * onADClosed, onDestroy and destroyAd, so the close callback fires at most once per show.
 */
package com.velrilio.gdt;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.ErrorStatusLog;

import app.adapter.ActivityLog;

import app.adapter.express.AdErrorLogMessage;
import app.adapter.express.ActivityLogMessage;
import app.adapter.express.DownloadConfirmWrapper;
import app.adapter.express.EventLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InterstitialAdAdapter extends WMCustomInterstitialAdapter implements UnifiedInterstitialADListener {
    private static final String TAG = "gdt.InterstitialAdAdapter";

    /**
     * Created anew on every loadAd, and cleared to null only by destroyAd.
     */
    public UnifiedInterstitialAD interstitialAD;
    /**
     * Set by updateStatus from the interstitial ad type. It picks between the full-screen and
     * regular load and show calls, and it changes which activities onCreate and onDestroy track.
     */
    public boolean fullScreen;
    public String placementId;
    /**
     * Set to true only when the showDownloadDialog extra equals "1"; nothing in this class sets it
     * back to false.
     */
    public boolean showDownloadDialog;
    /**
     * Holds weak references to activities created while an ad shows with autoCloseCallback on, so
     * tracking them does not keep them alive; onDestroy removes entries and fires the close once
     * the list is empty.
     */
    public final ArrayList activityRefs = new ArrayList();
    /**
     * Reset by loadAd and set by onRenderSuccess; isReady requires it, and onRenderFail uses it to
     * choose between a play error and a load error.
     */
    public boolean renderSuccess;
    /**
     * Taken from the auto_close_callback server extra in showAd. When the key is absent, the value
     * from the previous show is kept.
     */
    public boolean autoCloseCallback;
    /**
     * Set together with clearing showing whenever a close is reported, so onADClosed, onDestroy
     * and destroyAd cannot report twice for one show.
     */
    public boolean closeCallbackSent;
    public boolean showing;
    /**
     * Attached to the ad in onRenderSuccess only when showDownloadDialog is set, and detached in
     * destroyAd.
     */
    public final DownloadConfirmWrapper downloadConfirmListener = new DownloadConfirmWrapper(this, 0);

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBuyerInfo(serverExtra);
    }

    @Override
    public Object getChannelObject() {
        return interstitialAD;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Exposes only request_id from the ad's extra info, converted with String.valueOf. If
        // there is no request_id the map is empty; before an ad exists, the base class options are
        // returned.
        LiteAbstractAD liteAD = this.interstitialAD;
        if (liteAD != null) {
            HashMap mediaExtra = new HashMap();
            if (liteAD.getExtraInfo() != null && liteAD.getExtraInfo().get("request_id") != null) {
                Object extra = liteAD.getExtraInfo().get("request_id");
                if (extra == null) {
                    extra = "";
                }
                mediaExtra.put("request_id", String.valueOf(extra));
            }

            return mediaExtra;
        } else {
            return super.getMediaExtraOption();
        }
    }

    /**
     * Called by loadAd before loading starts. The video option must be set on the ad before loadAD
     * or loadFullScreenAD runs.
     */
    public final void applyLoadOptions(UnifiedInterstitialAD interstitialAD, Map mediaExt) {
        Object show = mediaExt.get("showDownloadDialog");
        if (show != null) {
            if (show.equals("1")) {
                this.showDownloadDialog = true;
            }
        }

        Object autoPlayPolicy = mediaExt.get("autoPlayPolicy");
        Object autoPlayMuted = mediaExt.get("autoPlayMuted");
        Object detailPageMuted = mediaExt.get("detailPageMuted");
        VideoOption.Builder builder = new VideoOption.Builder();
        // Any value other than WIFI, ALWAYS or NEVER leaves the builder's default. Those three map
        // to 0, 1 and 2 in that order.
        if (!TextUtils.isEmpty((CharSequence) autoPlayPolicy)) {
            if (autoPlayPolicy.equals("WIFI")) {
                builder.setAutoPlayPolicy(0);
            } else if (autoPlayPolicy.equals("ALWAYS")) {
                builder.setAutoPlayPolicy(1);
            } else if (autoPlayPolicy.equals("NEVER")) {
                builder.setAutoPlayPolicy(2);
            }
        }

        // Only "1" and "0" change the muting flags; any other value keeps the builder default.
        if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                builder.setAutoPlayMuted(true);
            } else if (autoPlayMuted.equals("0")) {
                builder.setAutoPlayMuted(false);
            }
        }

        if (!TextUtils.isEmpty((CharSequence) detailPageMuted)) {
            if (detailPageMuted.equals("1")) {
                builder.setDetailPageMuted(true);
            } else if (detailPageMuted.equals("0")) {
                builder.setDetailPageMuted(false);
            }
        }

        interstitialAD.setVideoOption(builder.build());

        Object minVideoDuration = mediaExt.get("minVideoDuration");
        Object maxVideoDuration = mediaExt.get("maxVideoDuration");
        // A parsed value below 5 is ignored, so "3" changes nothing while "10" sets 10. If parsing
        // throws, the minimum falls back to 5.
        if (!TextUtils.isEmpty((CharSequence) minVideoDuration)) {
            try {
                int duration = NumberUtils.parseInt(minVideoDuration);
                if (duration >= 5) {
                    interstitialAD.setMinVideoDuration(duration);
                }
            } catch (Exception e) {
                interstitialAD.setMinVideoDuration(5);
            }
        }

        // A parsed value above 60 is ignored, so "90" changes nothing while "30" sets 30. If
        // parsing throws, the maximum falls back to 60.
        if (!TextUtils.isEmpty((CharSequence) maxVideoDuration)) {
            try {
                int duration = NumberUtils.parseInt(maxVideoDuration);
                if (duration <= 60) {
                    interstitialAD.setMaxVideoDuration(duration);
                }
            } catch (Exception e) {
                interstitialAD.setMaxVideoDuration(60);
            }
        }
    }

    @Override
    public boolean isReady() {
        LiteAbstractAD interstitialAD = this.interstitialAD;
        // All three conditions must hold: rendering has succeeded, an ad object exists, and the
        // SDK still reports it as valid.
        return this.renderSuccess && interstitialAD != null && interstitialAD.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            this.placementId = (String) serverExtra.get("placementId");
            // Cleared first so that a render from an earlier load cannot make isReady true for
            // this one.
            this.renderSuccess = false;
            DownloadConfirmWrapper logMessage = new DownloadConfirmWrapper(this, 2);
            LogFactory.getLogger().i(TAG, logMessage);
            if (TextUtils.isEmpty(this.placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            } else if (!(context instanceof Activity)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(140);
                error.setMessage(error.getMessage() + ": 传入的 context 必须为 activity");
                this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            } else {
                // Only bidding type 0 passes the HB response string to the constructor; every
                // other type uses the plain constructor.
                if (this.getBiddingType() == 0) {
                    interstitialAD = new UnifiedInterstitialAD((Activity) context, this.placementId, this, null, this.getHbResponseStr());
                } else {
                    interstitialAD = new UnifiedInterstitialAD((Activity) context, this.placementId, this, null);
                }
                if (serverExtra.containsKey("thrmei") && serverExtra.get("thrmei") instanceof String) {

                }
                LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(this.getClass(), serverExtra);
                // 透传字段
                if (null != loadAdParams) {
                    interstitialAD.setLoadAdParams(loadAdParams);
                }
                this.applyLoadOptions(this.interstitialAD, serverExtra);
                // Must run before the fullScreen check below, because updateStatus is what sets
                // fullScreen for this load. An unsupported ad type ends the load before any SDK
                // load call.
                WMAdapterError error = this.updateStatus(true);
                if (error != null) {
                    this.callLoadFail(error);
                    return;
                }

                if (fullScreen) {
                    this.interstitialAD.loadFullScreenAD();
                } else {
                    this.interstitialAD.loadAD();
                }
            }
        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(error.getMessage()).toString());
            this.callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        BiddingResultLogMessage logMessage = new BiddingResultLogMessage(result, 12);
        LogFactory.getLogger().i(TAG, logMessage);
        // Forwards the result together with the current ad, which may be null after destroyAd.
        AdapterProxy.sendWinLossNotification(result, interstitialAD, this);
    }

    @Override
    public void onADClicked() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(0));
        this.callVideoAdClick();
    }

    @Override
    public void onADClosed() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(1));
        // The close is reported only if a show started and no close has been reported yet, because
        // onDestroy or destroyAd may already have reported it.
        if (this.showing && !this.closeCallbackSent) {
            showing = false;
            closeCallbackSent = true;
            this.callVideoAdClosed();
        }
    }

    @Override
    public void onADExposure() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(2));
        // The exposure callback is what reports the ad as shown; onADOpened only logs.
        this.callVideoAdShow();
    }

    @Override
    public void onADLeftApplication() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(3));
    }

    @Override
    public void onADOpened() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(5));
    }

    @Override
    public void onADReceive() {
        LiteAbstractAD interstitialAD = this.interstitialAD;
        if (interstitialAD != null) {
            // Only bidding type 1 reports a price here. An eCPM of 350, for example, becomes
            // BidPrice("350").
            if (this.getBiddingType() == 1) {
                int ecpm = interstitialAD.getECPM();
                LogFactory.getLogger().i(TAG, new ErrorStatusLog(ecpm, 8));
                this.callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Activities are tracked only while an ad shows with autoCloseCallback on; showAd clears
        // the list just before calling show.
        if (this.autoCloseCallback && showing) {
            boolean fullScreen = this.fullScreen;
            ArrayList activityRefs = this.activityRefs;
            // In full-screen mode only SDK ADActivity instances whose class name starts with
            // com.qq.e.ads are tracked. In regular mode, every activity created during the show is
            // tracked.
            if (fullScreen && activity instanceof ADActivity && activity.getClass().getName().startsWith("com.qq.e.ads")) {
                ActivityLogMessage logMessage = new ActivityLogMessage((ADActivity) activity, 0);
                LogFactory.getLogger().i(TAG, logMessage);
                activityRefs.add(new WeakReference(activity));

            } else if (!this.fullScreen) {
                activityRefs.add(new WeakReference(activity));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            if (this.autoCloseCallback) {
                boolean fullScreen = this.fullScreen;
                ArrayList activityRefs = this.activityRefs;
                // Applies the same filter as onCreate, so in full-screen mode the destruction of
                // an unrelated activity removes nothing.
                if (!fullScreen || activity instanceof ADActivity && activity.getClass().getName().startsWith("com.qq.e.ads")) {
                    Iterator it = activityRefs.iterator();

                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }

                        WeakReference weakRef = (WeakReference) it.next();
                        // A reference whose activity has already been collected returns null and
                        // never matches. Only the first matching entry is removed.
                        if (activity.equals(weakRef.get())) {
                            ActivityLog logMessage = new ActivityLog(activity, 4);
                            LogFactory.getLogger().i(TAG, logMessage);
                            it.remove();
                            break;
                        }
                    }
                }

                // Once every tracked ad activity is gone, report the close exactly once
                if (activityRefs.isEmpty() && showing && !closeCallbackSent) {
                    // If nothing was ever tracked, the list is already empty, so any activity
                    // destroyed during the show triggers this close.
                    showing = false;
                    closeCallbackSent = true;
                    this.callVideoAdClosed();
                }
            }

        } catch (Exception ex) {
            if (LogFactory.getLogger().isDebug()) {
                ex.printStackTrace();
            }
        }

        super.onDestroy(activity);
    }

    @Override
    public void onNoAD(AdError error) {
        AdErrorLogMessage logMessage = new AdErrorLogMessage(error, 3);
        LogFactory.getLogger().i(TAG, logMessage);
        // The SDK's own error code and message are passed through unchanged.
        this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderFail() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(7));
        // A render failure after a successful render is reported as a play error; before that, it
        // is reported as a load failure.
        if (this.renderSuccess) {
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setMessage(error.getMessage() + "; onRenderFail");
            this.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
        } else {
            TBError loadError = TBError.ERROR_ADN_LOAD;
            this.callLoadFail(new WMAdapterError(loadError.getErrorCode(), loadError.getMessage() + ": onRenderFail"));
        }
    }

    @Override
    public void onRenderSuccess() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(8));
        // Marked before callLoadSuccess so that isReady is already true when listeners react to
        // the success.
        this.renderSuccess = true;
        if (this.interstitialAD != null) {
            if (this.showDownloadDialog) {
                this.interstitialAD.setDownloadConfirmListener(this.downloadConfirmListener);
            }
        }

        this.callLoadSuccess();
    }

    @Override
    public void onVideoCached() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(6));
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            DownloadConfirmWrapper logMessage = new DownloadConfirmWrapper(this, 1);
            LogFactory.getLogger().i(TAG, logMessage);
            // Read before the ready check so that the flag applies to this show.
            if (serverExtra.containsKey("auto_close_callback")) {
                this.autoCloseCallback = "1".equals(serverExtra.get("auto_close_callback"));
            }

            // A not-ready ad reports ERROR_ADN_NOT_READY, and the shared show state is left
            // untouched.
            if (!this.isReady()) {
                TBError error = TBError.ERROR_ADN_NOT_READY;
                this.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            } else {
                // Re-evaluates the ad type, which can change fullScreen from what loadAd set, so
                // the show call matches the current type.
                WMAdapterError error = this.updateStatus(false);
                if (error != null) {
                    this.callVideoAdPlayError(error);
                } else {
                    int biddingType = this.getBiddingType();
                    if (biddingType == 0 || biddingType == 1) {

                        try {
                            // The eCpm extra is applied only for bidding types 0 and 1. A parse
                            // failure is only logged and does not stop the show.
                            Object ecpm = serverExtra.get("eCpm");
                            if (ecpm != null) {
                                this.interstitialAD.setBidECPM(NumberUtils.parseInt(ecpm));
                            }

                        } catch (Exception ex) {
                            if (LogFactory.getLogger().isDebug()) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // Reset before show so that the ad's activity, created during the show call,
                    // is tracked by onCreate, and so that the next close is reported again.
                    showing = true;
                    closeCallbackSent = false;
                    this.activityRefs.clear();
                    if (fullScreen) {
                        this.interstitialAD.showFullScreenAD(activity);
                    } else {
                        this.interstitialAD.show(activity);
                    }
                }
            }
        } catch (Throwable throwable) {
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 163).append(error.getMessage()).append("; 渠道展示崩溃异常").toString());
            error.setInternalMsg(throwable.getMessage());
            this.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }

    public WMAdapterError updateStatus(boolean isLoad) {
        // Returns null on success and sets fullScreen as a side effect: type 1 means full screen,
        // and any other type except -1 means regular. Type -1 yields a load error or a show error
        // depending on isLoad.
        int interstitialAdType = this.getInterstitialAdType();
        if (interstitialAdType == -1) {
            if (isLoad) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setMessage(CommonUtils.applyInternalCode(error, 144).append(error.getMessage()).append(": 下发广告位子类型不支持").toString());
                return new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage());
            } else {
                TBError error = TBError.ERROR_ADN_SHOW.copy();
                error.setMessage(error.getMessage() + "; can not get gdt adType");
                return new WMAdapterError(error.getErrorCode(), error.getMessage());
            }

        } else {
            if (interstitialAdType == 1) {
                this.fullScreen = true;
            } else {
                this.fullScreen = false;
            }

            return null;
        }
    }

    @Override
    public void destroyAd() {
        // Reports a pending close before teardown, but only when autoCloseCallback was requested;
        // otherwise destroying during a show reports no close.
        if (this.autoCloseCallback && showing && !closeCallbackSent) {
            this.showing = false;
            this.closeCallbackSent = true;
            this.callVideoAdClosed();
        }

        super.destroyAd();
        // The listener is detached before close and destroy. The field is nulled so that isReady,
        // getChannelObject and getMediaExtraOption stop using the destroyed ad.
        if (this.interstitialAD != null) {
            this.interstitialAD.setDownloadConfirmListener(null);
            this.interstitialAD.close();
            this.interstitialAD.destroy();
            this.interstitialAD = null;
        }

        this.activityRefs.clear();
    }
}
