/*
 * Adapts a TTAdSdk rewarded-video ad to the WMCustomRewardAdapter contract. loadAd builds an
 * AdSlot and registers this object as the load listener. onRewardVideoAdLoad stores the ad and
 * attaches this object for interaction events, and the SDK callbacks are then forwarded as
 * callLoad* and callVideoAd* events. Load success is reported either on load or after video
 * caching, depending on getFillType. The adShowing and closeCallbackSent flags are shared by
 * onAdClose, destroyAd and onDestroy so that at most one close is sent per showAd. With
 * autoCloseCallback on, proxy activities created during a show are tracked, and close is sent once
 * all of them are destroyed.
 */
package com.velrilio.elnoto;

import app.errors.CommonUtils;

import app.adapter.ActivityLog;
import app.adapter.BundleLog;
import app.adapter.LogMessage;
import app.adapter.PointLogMessage;
import app.adapter.RewardVerifyLog;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.express.ApiLookup;

import app.adapter.AppDownloadListener2;
import app.elnoto.adapter.AdActionLogValue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//穿山甲激励视频
public class RewardAdAdapter extends WMCustomRewardAdapter implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Read from serverExtra on every loadAd; when it is missing or empty, the load fails before
     * any SDK request is made.
     */
    public String placementId;
    /**
     * Set only by onRewardVideoAdLoad and cleared by destroyAd; while it is null, showing, bidding
     * results and media extras all treat the ad as absent.
     */
    public TTRewardVideoAd rewardVideoAd;
    //标志位，true表示video正在显示
    public boolean adShowing;
    //是否已回调关闭
    public boolean closeCallbackSent;
    //记录proxy activity的引用
    public final ArrayList proxyActivities = new ArrayList();

    //proxy activity全部销毁或广告销毁时是否自动回调关闭
    public boolean autoCloseCallback;

    /**
     * Ready means an ad has loaded and the current elapsedRealtime is still before the ad's
     * expiration timestamp; after that, showAd reports not-ready instead of showing.
     */
    @Override
    public boolean isReady() {
        return rewardVideoAd != null && SystemClock.elapsedRealtime() < rewardVideoAd.getExpirationTimestamp();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // The cast throws ClassCastException for a non-String value, and the outer catch turns
            // that into a load failure.
            placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i("elnoto.RewardAdAdapter", new AdActionLogValue(placementId, 1));

            //输入参数合法性检测
            if (TextUtils.isEmpty(placementId)) {
                // The error is built on a copy() of the template, and the load ends here through
                // callLoadFail.
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            //初始化广告工厂类
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(context);
            //创建广告位请求类
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setUserID(getUserId());

            // localExtra is serialized to JSON and passed under two extra-object keys; a
            // serialization failure is swallowed, so the request still goes out without the
            // mediation slot.
            if (localExtra != null) {
                try {
                    String extra = JSONSerializer.Serialize(localExtra);
                    LogFactory.getLogger().i("elnoto.RewardAdAdapter", new ApiLookup(extra, 1));
                    //用于透传给GroMore的额外配置信息
                    MediationAdSlot slot = new MediationAdSlot.Builder()
                            .setExtraObject("pangle", extra)
                            .setExtraObject("elnotoExtra", extra)
                            .build();
                    builder.setMediationAdSlot(slot);
                } catch (Throwable ignore) {
                    if (LogFactory.getLogger().isDebug()) {
                        ignore.printStackTrace();
                    }
                }
            }

            // The express view size is set only when templateType is absent, "" or "0"; equals
            // compares against Strings, so an Integer 0 would not match and no size would be set.
            Object templateType = serverExtra.get("templateType");
            if (templateType == null || templateType.equals("") || templateType.equals("0")) {
                builder.setExpressViewAcceptedSize(500, 500);
            }

            // The result arrives later through onRewardVideoAdLoad or onError, because this
            // adapter is passed as the listener.
            ttAdNative.loadRewardVideoAd(builder.build(), this);

        } catch (Throwable ee) {
            if (LogFactory.getLogger().isDebug()) {
                ee.printStackTrace();
            }
            // Any throwable while building or sending the request becomes a load failure whose
            // message ends with the exception text.
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(ee.getMessage()).toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            // Showing proceeds only for a loaded, unexpired ad; every failure is reported through
            // callVideoAdPlayError, never thrown.
            LogFactory.getLogger().i("elnoto.RewardAdAdapter", new AdActionLogValue(placementId, 0));

            //广告已缓存的情况下，调用展示方法
            if (isReady()) {
                //是否自动回调关闭
                if (serverExtra.containsKey("auto_close_callback")) {
                    // Only the value "1" enables auto close; any other value turns it off, and an
                    // absent key leaves the previous setting unchanged.
                    autoCloseCallback = "1".equals(serverExtra.get("auto_close_callback"));
                }
                //设置竞价Ecpm
                if (getBiddingType() == 1) {
                    // eCpm must be a String that parses as a double; otherwise the exception
                    // reaches the catch and is reported as a show error.
                    Object eCpm = serverExtra.get("eCpm");
                    if (eCpm != null) {
                        rewardVideoAd.setPrice(Double.parseDouble((String) eCpm));
                    }
                }
                // The flags are reset before showing so that this show's single close can fire;
                // clearing the list drops references left over from an earlier show.
                adShowing = true;
                closeCallbackSent = false;
                proxyActivities.clear();

                //调用rewardVideoAd的showRewardVideoAd方法，显示该广告
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                TBError tbError = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
            }
        } catch (Throwable iae) {
            if (LogFactory.getLogger().isDebug()) {
                iae.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 163).append(tbError.getMessage()).append("; 渠道展示崩溃异常").toString());
            tbError.setInternalMsg(iae.getMessage());
            callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage()));
        }
    }

    /**
     * When auto close is on and a show is still open with no close sent, destroying sends that
     * close first; the flags then stop a later onAdClose or onDestroy from repeating it.
     */
    @Override
    public void destroyAd() {
        //autoCloseCallback 场景下主动调用destroy，会进入此逻辑
        if (autoCloseCallback && adShowing && !closeCallbackSent) {
            adShowing = false;
            closeCallbackSent = true;
            callVideoAdClosed();
        }

        super.destroyAd();

        //释放广告对象
        if (rewardVideoAd != null) {
            // Releases the ad's mediation resources and drops the reference, so isReady,
            // getChannelObject and notifyBiddingResult afterwards see no ad.
            rewardVideoAd.getMediationManager().destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // With a loaded ad, the request-id map picked from the ad's media extra info is merged
        // with the adapter-wide options, and same-named keys take the option's value; if no map
        // was picked, only the options are returned.
        if (rewardVideoAd != null) {
            Map<String, Object> toLog = AdapterProxy.pickRequestId(rewardVideoAd.getMediaExtraInfo());
            Map<String, Object> media = AdapterProxy.getExtraOption();
            if (toLog != null) {
                toLog.putAll(media);
                return toLog;
            } else {
                return media;
            }
        }
        return super.getMediaExtraOption();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(11));
        // A null ad is reported as a load failure and leaves any previously stored ad in place.
        if (ad == null) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            return;
        }

        rewardVideoAd = ad;

        //注册视频广告与用户交互的回调监听对象
        rewardVideoAd.setRewardAdInteractionListener(RewardAdAdapter.this);

        //注册应用下载相关的回调监听对象
        rewardVideoAd.setDownloadListener(new AppDownloadListener2(this));

        // In bidding mode, the price from getBestEcpm of the new ad is reported before load
        // success.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(AdapterProxy.getBestEcpm(rewardVideoAd)));
        }

        //填充类型为1时，广告加载成功即回调
        if (getFillType() == 1) {
            // Fill type 1 reports success as soon as the ad object arrives; fill type 0 waits for
            // onRewardVideoCached(ad).
            LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(14));
            callLoadSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new PointLogMessage(errorCode, message, 13));
        // The SDK message is also parsed into a lose-reason code, which is passed as the extra
        // error code.
        callLoadFail(new WMAdapterError(errorCode, AdapterProxy.parseLoseReasonCode(message), message));
    }

    /**
     * Only logs; for fill type 0, success comes from the overload that receives the ad.
     */
    @Override
    public void onRewardVideoCached() {
        //无用回调
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(10));
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new BiddingResultLogMessage(result, 19));
        try {
            // There is nothing to report without an ad or a result; a price string that does not
            // parse is logged in debug mode and otherwise ignored.
            if (rewardVideoAd == null || result == null) {
                return;
            }
            if (result.isWin) {
                rewardVideoAd.win(Double.parseDouble(result.lossEcpm));
            } else {
                // On a loss, the winning price, the lose reason converted to a code and the
                // winning adn name are passed to the SDK.
                rewardVideoAd.loss(Double.parseDouble(result.winEcpm), AdapterProxy.loseReasonToCode(result.loseReason), AdapterProxy.adnNameOf(result.adn));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(10));

        //填充类型为0时，视频素材缓存完毕才回调加载成功
        if (getFillType() == 0) {
            //视频素材已加载完毕，广告可根据该时机进行后续处理
            LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(9));
            callLoadSuccess();
        }
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(3));
        callVideoAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new logging.LogMessage(29));
        callVideoAdClick();
    }

    @Override
    public void onAdClose() {
        //仅在展示中且尚未回调关闭时回调
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(0));
        // Becomes a no-op when destroyAd or onDestroy has already sent the close for this show.
        if (adShowing && !closeCallbackSent) {
            adShowing = false;
            closeCallbackSent = true;
            callVideoAdClosed();
        }
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(5));
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoError() {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(7));
        // Playback errors reuse the show error template, with the suffix appended and no internal
        // code.
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        tbError.setMessage(tbError.getMessage() + "; 渠道展示崩溃异常");
        callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        //无用回调
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new RewardVerifyLog(rewardAmount, 2, errorMsg, rewardVerify));
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new BundleLog(1, extraInfo));
        // Every non-null Bundle value is copied into the map; if reading the bundle fails, the
        // entries copied so far are kept and the reward is still reported with isRewardValid.
        HashMap<String, Object> rewardExtra = new HashMap<>();
        if (extraInfo != null) {
            try {
                Set<String> keys = extraInfo.keySet();
                for (String key : keys) {
                    Object value = extraInfo.get(key);
                    if (value != null) {
                        rewardExtra.put(key, value);
                    }
                }
            } catch (Throwable ignore) {

            }
        }
        callVideoAdRewardWithData(isRewardValid, rewardExtra);
    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i("elnoto.RewardAdAdapter", new LogMessage(4));
        callVideoAdSkipped();
    }

    /**
     * 记录广告展示期间创建的 proxy activity
     */
    @Override
    public void onCreate(final Activity activity) {
        // Only the two proxy activity types are tracked, and only while a show is open with auto
        // close on; WeakReference keeps tracking from holding the activity alive.
        super.onCreate(activity);
        // 如果是我们允许的 proxy activity
        if (autoCloseCallback && adShowing && (activity instanceof GenerateProxyActivity || activity instanceof GenerateProxyAppCompatActivity)) {
            LogFactory.getLogger().i("elnoto.RewardAdAdapter", new ActivityLog(activity, 7));
            proxyActivities.add(new WeakReference(activity));
        }
    }

    /**
     * 获取对应onDestroy
     */
    @Override
    public void onDestroy(Activity activity) {
        // Non-proxy activities, or any activity when auto close is off, never affect the close
        // callback.
        super.onDestroy(activity);

        // 只有我们允许的 proxy activity 才会关注
        if (!autoCloseCallback || (!(activity instanceof GenerateProxyActivity) && !(activity instanceof GenerateProxyAppCompatActivity))) {
            return;
        }

        // Removes only the first entry whose referent equals this activity.
        Iterator<WeakReference> iter = proxyActivities.iterator();
        while (iter.hasNext()) {
            if (activity.equals(iter.next().get())) {
                LogFactory.getLogger().i("elnoto.RewardAdAdapter", new ActivityLog(activity, 8));
                iter.remove();
                break;
            }
        }

        // 如果 proxyActivities 空了，就可以发出来了
        boolean closeNow = proxyActivities.isEmpty() && adShowing && !closeCallbackSent;
        // Close fires once no tracked entry remains; for example, with two tracked activities the
        // first onDestroy leaves one entry and sends nothing, and the second empties the list and
        // sends close.
        if (closeNow) {
            adShowing = false;
            closeCallbackSent = true;
            callVideoAdClosed();
        }
    }

}
