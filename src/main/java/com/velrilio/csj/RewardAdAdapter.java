/*
 * Connects the mediation framework's rewarded video contract to the TTAdSdk rewarded video API.
 * loadAd builds an AdSlot and starts the request; this same object then receives the SDK's load,
 * playback, click and reward callbacks and forwards each to the framework. The loaded
 * TTRewardVideoAd is the central state: isReady checks it against its expiry, showAd plays it, and
 * destroyAd detaches its listeners and drops it. The showing, autoClose and closeNotified flags,
 * together with the proxy activity list, let at most one close event go out per show. That event
 * may come from the SDK's onAdClose, from the last tracked proxy activity being destroyed, or from
 * destroyAd.
 */
package com.velrilio.csj;

import app.adapter.ActivityLog;
import app.adapter.AppDownloadListener2;
import app.adapter.BundleLog;
import app.adapter.LogMessage;
import app.adapter.PointLogMessage;
import app.adapter.RewardLog;
import app.adapter.RewardVerifyLog;
import app.adapter.RewardVideoListener;
import app.bidding.BannerLogMessage;
import app.bidding.FloatingChannelHandler;
import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardAdAdapter extends WMCustomRewardAdapter implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * showing is set by showAd and cleared when a close is reported; closeNotified blocks a second
     * close for the same show; autoClose is read from the auto_close_callback extra and enables
     * the onDestroy and destroyAd close paths.
     */
    public boolean showing,autoClose,closeNotified;
    public String placementId;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Holds WeakReference entries for proxy activities created during an auto-close show; cleared
     * at the start of every show.
     */
    public final ArrayList proxyActivities = new ArrayList();

    @Override
    public void destroyAd() {
        // When the fallback is enabled and a show is still open, a close is reported before
        // teardown, so an interrupted show still ends with one close event.
        if (this.autoClose && this.showing && !this.closeNotified) {
            this.showing = false;
            this.closeNotified = true;
            this.callVideoAdClosed();
        }

        super.destroyAd();
        if (this.rewardVideoAd != null) {
            // Both listeners are cleared before the reference is dropped, so this adapter is no
            // longer registered on the ad object.
            this.rewardVideoAd.setRewardAdInteractionListener((TTRewardVideoAd.RewardAdInteractionListener) null);
            this.rewardVideoAd.setDownloadListener(null);

            try {
                // The play-again setter is looked up by reflection; if the object lacks it, the
                // exception is swallowed and teardown continues.
                Class cls = this.rewardVideoAd.getClass();
                cls.getMethod("setRewardPlayAgainInteractionListener", TTRewardVideoAd.RewardAdInteractionListener.class).invoke(this.rewardVideoAd, (Object) null);
            } catch (Throwable e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }

            try {
                this.rewardVideoAd.getMediationManager().destroy();
            } catch (Throwable e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            } finally {
                // Nulled in finally, so the ad is dropped even when destroying the mediation
                // manager throws.
                this.rewardVideoAd = null;
            }

        }

    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBiddingTokenMap(localExtra, serverExtra);
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (rewardVideoAd != null) {
            return AdapterProxy.extractRequestId(this.rewardVideoAd.getMediaExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        // Ready only while an ad exists and elapsedRealtime is below its expiration timestamp;
        // e.g. with expiry 60000 a clock at 59999 is ready, at 60000 it is not.
        return rewardVideoAd != null && SystemClock.elapsedRealtime() < rewardVideoAd.getExpirationTimestamp();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing key gives null and fails below; a non-String value throws and is reported
            // through the outer catch.
            placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i("csj.RewardAdAdapter", new RewardLog(this, 0));
            // Null or empty ids fail at once with internal code 141, before any SDK object is
            // created.
            if (TextUtils.isEmpty(placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                StringBuilder sb = new StringBuilder();
                sb.append(tbError.getMessage());
                sb.append(": 传入的渠道代码位等参数为空");
                tbError.setMessage(sb.toString());
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setUserID(getUserId());
            // The whole localExtra map is serialized once and used twice: as plain media extra,
            // and by reflection as the "pangle" extra object of a MediationAdSlot attached to the
            // builder. If the reflective part fails, it is only logged and the plain media extra
            // stays.
            if (localExtra != null) {
                String mediaExtraJson = JSONSerializer.Serialize(localExtra);
                builder.setMediaExtra(mediaExtraJson);
                try {
                    //通过class获取mediationSlot
                    Class adBuilderClazz = MediationAdSlot.Builder.class;
                    Method setExtraObject = adBuilderClazz.getMethod("setExtraObject", String.class, Object.class);
                    Method mediationAdSlotBuilderMethod = adBuilderClazz.getMethod("build");
                    //通过object初始化returnValue
                    Object returnValue = setExtraObject.invoke(adBuilderClazz.newInstance(), "pangle", mediaExtraJson);
                    //获取到MediationAdSlot对象
                    Object mediationAdSlot = mediationAdSlotBuilderMethod.invoke(returnValue);
                    //通过class获取setMediationAdSlot
                    Method setMediationAdSlot = builder.getClass().getMethod("setMediationAdSlot", IMediationAdSlot.class);
                    //通过方法类调用，传入对象以及参数
                    setMediationAdSlot.invoke(builder, mediationAdSlot);
                } catch (Throwable e) {
                    LogFactory.getLogger().e("csj.RewardAdAdapter", new LogMessage(8));
                }
            }
            // With no templateType, or with "" or "0", a 500 by 500 express view size is
            // requested; any other value leaves the size unset.
            Object templateType = serverExtra.get("templateType");
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                builder.setExpressViewAcceptedSize(500, 500);
            }
            LogFactory.getLogger().i("csj.RewardAdAdapter", new RewardLog(this, 1));
            // Only bidding type 0 attaches the getHbResponseStr() value to the slot.
            if (this.getBiddingType() == 0) {
                LogFactory.getLogger().i("csj.RewardAdAdapter", new RewardLog(this, 2));
                builder.withBid(getHbResponseStr());
            }
            // Results arrive later on onError, onRewardVideoAdLoad and onRewardVideoCached of this
            // adapter.
            ad.loadRewardVideoAd(builder.build(), this);
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) e.printStackTrace();

            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            // Exceptions from any step above become a load failure with internal code 142 and the
            // exception message appended.
            StringBuilder sb = CommonUtils.applyInternalCode(tbError, 142);
            sb.append(tbError.getMessage());
            sb.append(": 调用三方 load 方法异常崩溃: ");
            sb.append(e.getMessage());
            tbError.setMessage(sb.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new BiddingResultLogMessage(bidResult, 8));
        try {
            // Failures while passing on the bid result are swallowed; stack traces print only in
            // debug mode.
            AdapterProxy.notifyBiddingResult(bidResult, new BannerLogMessage(this, 13));
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) e.printStackTrace();
        }
    }

    @Override
    public void onAdClose() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(0));
        // Only an open, not yet closed show is reported, which also suppresses the later fallbacks
        // in onDestroy and destroyAd.
        if (showing && !closeNotified) {
            showing = false;
            closeNotified = true;
            callVideoAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(3));
        callVideoAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new logging.LogMessage(29));
        callVideoAdClick();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        try {
            // Only proxy activities created while an auto-close show is open are tracked, held
            // weakly so this list does not keep them alive.
            if (autoClose && showing && (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity)) {
                LogFactory.getLogger().i("csj.RewardAdAdapter", new ActivityLog(activity, 3));
                proxyActivities.add(new WeakReference(activity));
            }
        } catch (Throwable t) {
            if (LogFactory.getLogger().isDebug()) t.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            //开启 auto_close_callback 时，代理 Activity 全部销毁后补发关闭回调
            if (autoClose && (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity)) {
                Iterator iterator = proxyActivities.iterator();

                while (iterator.hasNext()) {
                    WeakReference reference = (WeakReference) iterator.next();
                    // Removes only the first entry whose referent equals the destroyed activity.
                    if (activity.equals(reference.get())) {
                        LogFactory.getLogger().i("csj.RewardAdAdapter", new ActivityLog(activity, 2));
                        iterator.remove();
                        break;
                    }
                }

                // The close goes out only once no tracked activity remains; destroying an
                // untracked proxy activity while the list is empty also triggers it.
                if (proxyActivities.isEmpty() && showing && !closeNotified) {
                    showing = false;
                    closeNotified = true;
                    callVideoAdClosed();
                }
            }
        } catch (Throwable t) {
            if (LogFactory.getLogger().isDebug()) t.printStackTrace();
        }
        // Parent handling always runs, after the close check.
        super.onDestroy(activity);
    }


    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new PointLogMessage(code, message, 7));
        // The SDK code stays the error code; the extra code is derived from the message text by
        // AdapterProxy.extractReasonCode.
        callLoadFail(new WMAdapterError(code, AdapterProxy.extractReasonCode(message), message));
    }

    @Override
    public void onRewardArrived(boolean verify, int rewardType, Bundle bundle) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new BundleLog(0, bundle));
        try {
            // With a bundle, the reward is reported with a data map; with no bundle, or if reading
            // it throws, only the verify flag is sent.
            if (bundle != null) {
                boolean isElnoToServerSideVerify = false;
                // When both keys are present the second one wins; when neither is, the flag stays
                // false.
                if(bundle.containsKey("reward_extra_key_is_server_verify")){
                    isElnoToServerSideVerify = bundle.getBoolean("reward_extra_key_is_server_verify");
                }
                if(bundle.containsKey("isElnoToServerSideVerify")){
                    isElnoToServerSideVerify = bundle.getBoolean("isElnoToServerSideVerify");
                }
                // A missing key yields 0 for the code and null for the message.
                int errorCode = bundle.getInt("reward_extra_key_error_code");
                String errorMsg = bundle.getString("reward_extra_key_error_msg");

                Map<String, Object> rewardDataMap = new HashMap<String, Object>();
                // transId enters the map, and is logged, only when the bundle carries it.
                if (bundle.containsKey("transId")) {
                    String transId = bundle.getString("transId");
                    rewardDataMap.put("transId", transId);
                    LogFactory.getLogger().i("csj.RewardAdAdapter", new FloatingChannelHandler(3, transId, bundle));
                }
                rewardDataMap.put("rewardVerify", isElnoToServerSideVerify);
                rewardDataMap.put("errorCode", errorCode);
                rewardDataMap.put("errorMsg", errorMsg);
                callVideoAdRewardWithData(verify, rewardDataMap);
            } else {
                callVideoAdReward(verify);
            }
        } catch (Exception e) {
            callVideoAdReward(verify);
        }

    }

    @Override
    public void onRewardVerify(boolean validity, int rewardAmount, String rewardName, int errCode, String errMsg) {

        LogFactory.getLogger().i("csj.RewardAdAdapter", new RewardVerifyLog(rewardAmount,0, errMsg, validity));
        // Rewraps this callback into the bundle form so both reward paths share onRewardArrived;
        // amount and name are not forwarded and the reward type passed is 0.
        Bundle bundle = new Bundle();
        bundle.putInt("reward_extra_key_error_code", errCode);
        bundle.putString("reward_extra_key_error_msg", errMsg);
        this.onRewardArrived(validity, 0, bundle);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(11));
        // A null ad is a load failure with internal code 143, and no state is kept.
        if (ad == null) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            StringBuilder sb = CommonUtils.applyInternalCode(tbError, 143);
            sb.append(tbError.getMessage());
            sb.append(": 加载回调的参数广告对象/列表为空");
            tbError.setMessage(sb.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            return;
        }

        this.rewardVideoAd = ad;
        // This adapter also takes the interaction callbacks for show, click, reward and close.
        this.rewardVideoAd.setRewardAdInteractionListener(this);

        RewardVideoListener playAgainListener = new RewardVideoListener(this);

        try {
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // setter lands in the catch and is only logged as a warning.
            Method method = ad.getClass().getMethod("setRewardPlayAgainInteractionListener", TTRewardVideoAd.RewardAdInteractionListener.class);
            if (method != null) {
                method.invoke(this.rewardVideoAd, playAgainListener);
                LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(12));
            }
        } catch (Exception e) {
            LogFactory.getLogger().w("csj.RewardAdAdapter", new LogMessage(13));
        }
        this.rewardVideoAd.setDownloadListener(new AppDownloadListener2(this));
        // For bidding type 1 the "price" entry of media extra info becomes the bid, e.g. 35 gives
        // "35"; missing info or a missing entry gives "0".
        if (this.getBiddingType() == 1) {
            Map<String, Object> extraInfo = this.rewardVideoAd.getMediaExtraInfo();
            String ecpm = "0";
            if (extraInfo != null) {
                Object priceObj = extraInfo.get("price");
                if (priceObj != null) {
                    ecpm = String.valueOf(priceObj);
                }
            }
            this.callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        // Fill type 1 reports success as soon as the ad object arrives; fill type 0 waits for the
        // cached callback below.
        if (this.getFillType() == 1) {
            LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(14));
            this.callLoadSuccess();
        }

    }

    @Override
    public void onRewardVideoCached() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(10));

    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(4));
        callVideoAdSkipped();
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(5));
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoError() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(7));
        // Playback errors carry only the error code and message, without an internal code.
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        StringBuilder sb = new StringBuilder();
        sb.append(tbError.getMessage());
        sb.append("; ");
        sb.append("渠道展示崩溃异常");
        tbError.setMessage(sb.toString());
        callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> localExtras) {
        try {
            LogFactory.getLogger().i("csj.RewardAdAdapter", new RewardLog(this, 3));
            if (isReady()) {
                // autoClose keeps its earlier value when the extra is absent, and is true only for
                // the exact string "1".
                if (localExtras.containsKey("auto_close_callback")) {
                    autoClose = "1".equals(localExtras.get("auto_close_callback"));
                }
                // For bidding type 1 an eCpm extra must be a String that parses as a double, e.g.
                // "12.5"; any other value throws and becomes a show error with internal code 163.
                if (this.getBiddingType() == 1) {
                    Object eCpm = localExtras.get("eCpm");
                    if (eCpm != null) {
                        rewardVideoAd.setPrice(Double.parseDouble((String) eCpm));
                    }
                }
                // State is reset before the SDK call, so the proxy activity's onCreate already
                // sees showing true and this show gets its own single close.
                showing = true;
                closeNotified = false;
                proxyActivities.clear();
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                // Also reached when the ad has expired, not only when none was loaded.
                TBError error = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) e.printStackTrace();

            TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            StringBuilder sb = CommonUtils.applyInternalCode(tbError, 163);
            sb.append(tbError.getMessage());
            sb.append("; ");
            sb.append("渠道展示崩溃异常");
            tbError.setMessage(sb.toString());
            tbError.setInternalMsg(e.getMessage());
            // Unlike the other show errors, this one passes the internal code as its extra code
            // and keeps the exception message as internal message.
            callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage()));
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(10));
        // Fill type 0 waits until the video is cached before reporting load success.
        if (this.getFillType() == 0) {
            LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(9));
            this.callLoadSuccess();
        }
    }

}
