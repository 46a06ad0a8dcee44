/*
 * Adapts a rewarded-video ad from the com.qq.e SDK to the WindMill custom reward adapter. loadAd
 * builds a RewardVideoAD with this object as its listener, and the SDK callbacks (onADLoad,
 * onError, onReward, onADClose and the rest) are forwarded to the base class's call* methods.
 * showAd checks readiness and repeat display, applies the bid eCPM and starts playback. The
 * showing and closedNotified flags are shared by onADClose, onDestroy and destroyAd so that the
 * closed callback fires at most once per show. When auto_close_callback is on, the Activity hooks
 * track the SDK's ad activities and send the close callback once all of them are destroyed, even
 * if onADClose never arrives.
 */
package com.velrilio.gdt;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.LogMessage;

import app.adapter.express.EventLogMessage;
import app.adapter.express.AdErrorLogMessage;
import app.adapter.express.ActivityLogMessage;
import app.adapter.express.MapLogMessage;
import app.adapter.express.RewardLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardAdAdapter extends WMCustomRewardAdapter implements RewardVideoADListener {

    private static final String TAG = "gdt.RewardAdAdapter";
    public String placementId;
    /**
     * Created afresh on each loadAd and set to null by destroyAd, so callers check for null or go
     * through isReady first.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * Only ever set to true here, from a showDownloadDialog slot option equal to "1", so it stays
     * on for later loads on the same instance.
     */
    public boolean showDownloadDialog;
    /**
     * Read from auto_close_callback in showAd; when true, destroyAd and onDestroy may send the
     * close callback in place of onADClose.
     */
    public boolean autoCloseCallback;
    public boolean showing;
    /**
     * Whichever of onADClose, onDestroy or destroyAd reaches the close first sets this, and the
     * others then skip callVideoAdClosed.
     */
    public boolean closedNotified;
    /**
     * Weak references to the SDK ad activities opened during the current show, so the list does
     * not keep them alive; cleared at the start of each show.
     */
    public final ArrayList adActivityRefs = new ArrayList();
    /**
     * True from onADLoad until the next loadAd or destroyAd; onError uses it to tell a play error
     * from a load failure.
     */
    public boolean adLoaded;
    /**
     * Last map passed to onReward, read later by getRewardExtraOption.
     */
    public Map rewardData;

    @Override
    public void destroyAd() {
        // A pending close is sent before teardown, because once the ad object is released no
        // onADClose can deliver it.
        if (autoCloseCallback && showing && !closedNotified) {
            showing = false;
            closedNotified = true;
            callVideoAdClosed();
        }
        adLoaded = false;
        super.destroyAd();
        if (rewardVideoAd != null) {
            // The listener is detached before the reference is dropped.
            rewardVideoAd.setDownloadConfirmListener(null);
            rewardVideoAd = null;
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBuyerInfo(serverExtra);
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        LiteAbstractAD ad = rewardVideoAd;
        if (ad != null) {
            return AdapterProxy.buildRequestIdMap(ad.getExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    /**
     * Builds a one-entry map from the last reward, e.g. an onReward map {transId=abc} gives
     * {trans_id=abc}; returns null when no reward has arrived or it has no transId.
     */
    @Override
    public Map<String, Object> getRewardExtraOption() {
        Map data = this.rewardData;
        if (data != null) {
            Object transId = data.get("transId");
            if (transId != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("trans_id", transId);
                return hashMap;
            }
        }
        return null;
    }

    @Override
    public boolean isReady() {
        LiteAbstractAD ad = rewardVideoAd;
        // adLoaded is not checked here; readiness rests on the ad object existing and the SDK
        // reporting it valid.
        return ad != null && ad.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // The load is asynchronous and its result arrives through onADLoad or onError; any
        // throwable raised while building or starting it becomes callLoadFail with internal code
        // 142 instead of propagating.
        try {
            // 1.获取SDK初始化需要的参数
            placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i(TAG, new RewardLogMessage(this, 0));
            // Reset before anything can fail, so an error for this request is reported by onError
            // as a load failure, not a play error.
            this.adLoaded = false;
            // 判断adn初始化需要的参数是否传入
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }
            // 2.初始化参数
            Object object = serverExtra.get("showDownloadDialog");
            // Options arrive as strings; only the exact value "1" turns the dialog on, and absence
            // or any other value leaves the field as it was.
            if (object != null && object.equals("1")) {
                this.showDownloadDialog = true;
            }
            boolean muted = false;
            object = serverExtra.get("autoPlayMuted");
            if (object != null && object.equals("0")) {
                muted = true;
            }
            RewardVideoAD ad;
            // When getBiddingType() returns 0, the constructor also receives the string from
            // getHbResponseStr(); otherwise the plain constructor is used.
            if (getBiddingType() == 0) {
                ad = new RewardVideoAD(context, placementId, this, muted, getHbResponseStr());
            } else {
                ad = new RewardVideoAD(context, placementId, this, muted);
            }
            rewardVideoAd = ad;
            // 3.获取LoadAdParams参数，进行广告加载
            LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(getClass(), serverExtra);
            if (loadAdParams != null) {
                rewardVideoAd.setLoadAdParams(loadAdParams);
            }
            // 添加 SSV callback 信息的回传
            try {
                // Wrapped in its own try so a failure here only loses the verification data and
                // does not abort the load; the user id is always set, and localExtra is added
                // as JSON when present.
                ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
                builder.setUserId(getUserId());
                if (localExtra != null) {
                    builder.setCustomData(JSONSerializer.Serialize(localExtra));
                }
                rewardVideoAd.setServerSideVerificationOptions(builder.build());
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }
            // Called last, after the load parameters and verification options are attached to the
            // ad.
            rewardVideoAd.loadAD();
        } catch (Throwable t) {
            if (LogFactory.getLogger().isDebug()) {
                t.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 142).append(error.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(t.getMessage()).toString());
            this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {
        LogFactory.getLogger().i(TAG, new BiddingResultLogMessage(wmBidResult, 14));

        AdapterProxy.sendWinLossNotification(wmBidResult, rewardVideoAd, this);
    }

    @Override
    public void onADClick() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(9));
        callVideoAdClick();
    }

    @Override
    public void onADClose() {
        // The close is forwarded only while a show is in progress and before onDestroy or
        // destroyAd has already sent it.
        LogFactory.getLogger().i(TAG, new EventLogMessage(13));

        if (showing && !closedNotified) {
            showing = false;
            closedNotified = true;
            callVideoAdClosed();
        }
    }

    @Override
    public void onADExpose() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(11));
        callVideoAdShow();
    }

    @Override
    public void onADLoad() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(12));

        // Set before the callbacks below, so a later onError is treated as a play error.
        this.adLoaded = true;

        // The download confirm listener is attached only after a successful load, and only when
        // showDownloadDialog was requested.
        if (rewardVideoAd != null && showDownloadDialog) {
            rewardVideoAd.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
        }
        // When getBiddingType() returns 1, the SDK's ECPM is reported as the bid price before
        // callLoadSuccess, e.g. getECPM() 350 gives BidPrice "350".
        if (rewardVideoAd != null && getBiddingType() == 1) {
            int ecpm = rewardVideoAd.getECPM();
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }

        callLoadSuccess();
    }

    @Override
    public void onADShow() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(10));
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Activities are recorded only during a show with auto_close_callback on, and only
        // ADActivity subclasses whose class name starts with com.qq.e.ads.
        if (autoCloseCallback && showing) {
            if ((activity instanceof ADActivity) && activity.getClass().getName().startsWith("com.qq.e.ads")) {
                LogFactory.getLogger().i(TAG, new ActivityLogMessage((ADActivity) activity, 2));
                adActivityRefs.add(new WeakReference(activity));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            // Removes the destroyed activity's reference and, when the list is then empty, sends
            // the close if nothing else has. With two tracked activities, destroying the first
            // sends nothing and destroying the second closes; when nothing was tracked, the first
            // matching destroy already finds the list empty and closes.
            if (autoCloseCallback && (activity instanceof ADActivity)) {
                if (activity.getClass().getName().startsWith("com.qq.e.ads")) {
                    ArrayList refs = this.adActivityRefs;
                    Iterator iterator = refs.iterator();

                    while (iterator.hasNext()) {
                        WeakReference ref = (WeakReference) iterator.next();
                        if (activity.equals(ref.get())) {
                            LogFactory.getLogger().i(TAG, new ActivityLogMessage((ADActivity) activity, 1));
                            iterator.remove();
                            break;
                        }
                    }

                    // 广告页全部销毁后补发关闭回调
                    if (refs.isEmpty()) {
                        if (showing && !closedNotified) {
                            showing = false;
                            closedNotified = true;
                            callVideoAdClosed();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
        super.onDestroy(activity);
    }

    @Override
    public void onError(AdError adError) {
        LogFactory.getLogger().i(TAG, new AdErrorLogMessage(adError, 4));
        // After a successful load the error is a play error whose message gets the SDK code and
        // text appended, e.g. code 5004 and text "x" give "...; onError: 5004; x"; before a load
        // it is a load failure carrying the SDK's code and message.
        if (this.adLoaded) {
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            StringBuilder message = new StringBuilder().append(error.getMessage());
            String suffix;
            if (adError == null) {
                suffix = "; onError";
            } else {
                suffix = String.format("; onError: %d; %s", adError.getErrorCode(), adError.getErrorMsg());
            }

            message.append(suffix);
            error.setMessage(message.toString());
            callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), adError == null ? "" : AdapterProxy.extractDetailCode(adError.getErrorMsg()), error.getMessage()));
        } else {
            callLoadFail(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        LogFactory.getLogger().i(TAG, new MapLogMessage(map, 0));
        // Kept so getRewardExtraOption can expose its transId; the reward is always reported here
        // with true as its first argument.
        this.rewardData = map;
        callVideoAdRewardWithData(true, map);
    }

    @Override
    public void onVideoCached() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(6));
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i(TAG, new LogMessage(5));
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        // Not-ready and already-shown ads are reported as play errors instead of being shown, and
        // any throwable becomes a play error with internal code 163.
        try {
            LogFactory.getLogger().i(TAG, new RewardLogMessage(this, 1));
            // When the key is absent the previous setting is kept; when present, only "1" turns it
            // on.
            if (serverExtra.containsKey("auto_close_callback")) {
                this.autoCloseCallback = "1".equals(serverExtra.get("auto_close_callback"));
            }
            if (!this.isReady()) {
                TBError notReady = TBError.ERROR_ADN_NOT_READY;
                this.callVideoAdPlayError(new WMAdapterError(notReady.getErrorCode(), notReady.getMessage()));
            } else if (this.rewardVideoAd.hasShown()) {
                TBError repeat = TBError.ERROR_SHOW_REPEAT;
                this.callVideoAdPlayError(new WMAdapterError(repeat.getErrorCode(), repeat.getMessage()));
            } else {
                int biddingType = this.getBiddingType();
                if (biddingType == 0 || biddingType == 1) {
                    // A bad eCpm value is only logged, so the ad is still shown without a bid
                    // price.
                    try {
                        Object ecpm = serverExtra.get("eCpm");
                        if (ecpm != null) {
                            this.rewardVideoAd.setBidECPM(NumberUtils.parseInt(ecpm));
                        }
                    } catch (Exception e) {
                        if (LogFactory.getLogger().isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }

                // State is reset before showAD so callbacks from this show see an open session
                // with no stale activity references.
                this.showing = true;
                this.closedNotified = false;
                this.adActivityRefs.clear();
                this.rewardVideoAd.showAD(activity);
            }
        } catch (Throwable t) {
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 163).append(error.getMessage()).append("; 渠道展示崩溃异常").toString());
            error.setInternalMsg(t.getMessage());
            this.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }

    }
}
