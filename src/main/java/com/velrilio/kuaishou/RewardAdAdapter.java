/*
 * Adapts rewarded video ads from the network SDK to the mediation layer's reward adapter. loadAd
 * builds a KsScene from the placement id, reward callback data, bidding response and sensor
 * setting, and asks KsAdSDK's load manager to load. The SDK answers on this object as its load
 * listener, which keeps the first returned ad in rewardVideoAd and reports success, failure or a
 * bid price. showAd then registers this object as the interaction listener and plays the ad, and
 * the interaction callbacks are relayed as show, click, completion, skip, reward and close events.
 * rewardVideoAd is the shared state that readiness, showing, bid notification and request id
 * lookup depend on.
 */
package com.velrilio.kuaishou;

import app.errors.CommonUtils;

import app.bidding.BannerLogMessage;

import logging.LogMessage;

import calretra.bridge.ErrorStatusLog;
import calretra.bridge.AdVersionLogMessage;
import calretra.bridge.SensorStatusLog;

import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;

import app.adapter.express.MapLogMessage;
import app.adapter.express.EventLogMessage;

import adapter.kuaishou.AdLogLazyValue;
import adapter.kuaishou.LogMessageSupplier;
import adapter.kuaishou.PlayerLazyValue;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdAdapter extends WMCustomRewardAdapter implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
    public KsRewardVideoAd rewardVideoAd;
    public String placementId;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Only a String value replaces the stored id; any other value leaves this.placementId
            // as it was.
            Object placementId = serverExtra.get("placementId");
            if (placementId instanceof String)
                this.placementId = (String) placementId;
            // A single trailing "L" or "l" is removed so the id parses as a long, e.g. "678L"
            // becomes "678"; the emptiness check below runs on the trimmed value.
            if (this.placementId != null && (this.placementId.endsWith("L") || this.placementId.endsWith("l"))) {
                this.placementId = this.placementId.substring(0, this.placementId.length() - 1);
            }
            LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new AdLogLazyValue(this, 1));
            if (TextUtils.isEmpty(this.placementId)) {
                //缺少代码位
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            KsScene.Builder builder = new KsScene.Builder(NumberUtils.parseLong(this.placementId));
            // Reward callback data is best effort: it carries getUserId() as thirdUserId and, when
            // localExtra is present, localExtra serialized to JSON as extraData; a failure here is
            // printed only under debug logging and loading continues without it.
            try {
                HashMap<String, String> rewardedDataMap = new HashMap<>();
                rewardedDataMap.put("thirdUserId", getUserId());
                if (localExtra != null)
                    rewardedDataMap.put("extraData", JSONSerializer.Serialize(localExtra));
                builder.rewardCallbackExtraData(rewardedDataMap);
            } catch (Exception exception) {
                if (LogFactory.getLogger().isDebug()) {
                    exception.printStackTrace();
                }
            }
            // Only bidding type 0 attaches the response string; no ad count is set, so the
            // builder's own default applies.
            if (getBiddingType() == 0) {
                builder.setBidResponseV2(getHbResponseStr());
            }

            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
            // The sensor is disabled only when a custom controller exists and forbids sensor use;
            // otherwise the builder default stays.
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {
                WMCustomController wmCustomController = wmAdConfig.getCustomController();
                boolean canUseSensor = wmCustomController.isCanUseSensor();
                LogFactory.getDebugger().d("kuaishou.RewardAdAdapter", new SensorStatusLog(wmCustomController, 9));

                if (!canUseSensor) {
                    builder.setSensorType(-1); // -1 禁用陀螺仪
                }
            }

            KsScene scene = builder.build();
            // Results arrive asynchronously on this object through onRewardVideoAdLoad,
            // onRewardVideoResult or onError.
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, this);
        } catch (Throwable e) {
            // Any throwable during setup or the load call becomes a load failure with internal
            // code 142 and the exception message appended.
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": ").append("调用三方 load 方法异常崩溃: ").append(e.getMessage()).toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Requires a loaded ad that the SDK still reports as enabled; showAd checks this before
        // playing.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> serverExtras) {
        try {
            LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new AdLogLazyValue(this, 0));
            if (isReady()) {
                // The interaction listener is attached just before playing, so the play, click and
                // reward callbacks below are received only for ads shown through this method.
                rewardVideoAd.setRewardAdInteractionListener(this);
                KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                if (serverExtras != null) {
                    Object playDirectionObj = serverExtras.get("playDirection");
                    // Landscape is used only when playDirection is the string "1"; any other
                    // value, including an Integer 1, keeps the default orientation.
                    if (playDirectionObj != null && playDirectionObj.equals("1")) {
                        builder.showLandscape(true);
                    }
                    Object autoPlayMutedObj = serverExtras.get("autoPlayMuted");
                    // Sound is enabled only when autoPlayMuted equals the string "0"; a missing
                    // key or any other value leaves the video muted.
                    builder.videoSoundEnable(autoPlayMutedObj != null && autoPlayMutedObj.equals("0")); //默认为静音
                    try {
                        // For bidding type 0 the eCpm value from the server extras is passed to
                        // the ad before playing; any parsing error is swallowed so the ad is still
                        // shown.
                        if (getBiddingType() == 0) {
                            Object eCpmObj = serverExtras.get("eCpm");
                            if (eCpmObj != null) {
                                long ecpm = NumberUtils.parseLong(eCpmObj);
                                rewardVideoAd.setBidEcpm(ecpm, 0L);
                            }
                        }
                    } catch (Exception exception) {
                    }
                }
                rewardVideoAd.showRewardVideoAd(activity, builder.build());
            } else {
                // An ad that is absent or no longer enabled is reported as a play error instead of
                // being shown.
                callVideoAdPlayError(new WMAdapterError(TBError.ERROR_ADN_NOT_READY.getErrorCode(), TBError.ERROR_ADN_NOT_READY.getMessage()));
            }
        } catch (Throwable e) {
            // A crash while showing becomes a play error with internal code 163, and that code is
            // passed as the extra error code string.
            TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 163).append(tbError.getMessage()).append("; 渠道展示崩溃异常").toString());
            tbError.setInternalMsg(e.getMessage());
            callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        // Bid results are dropped while no ad has loaded.
        if (rewardVideoAd == null) return;
        AdapterProxy.notifyBiddingResult(result, new BannerLogMessage(rewardVideoAd, 22));
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.createBidToken(localExtra, serverExtra);
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new LoadedListLogValue(list, 17));
        // Only the first ad of the list is kept; a null or empty list is a load failure with
        // internal code 143.
        if (list != null && !list.isEmpty()) {
            rewardVideoAd = list.get(0);
            callLoadSuccess();
        } else {
            //加载回调的参数广告对象/列表为空
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new PointLogMessage(code, msg, 21));
        // The SDK's error code and message are passed through unchanged as the load failure.
        callLoadFail(new WMAdapterError(code, msg));
    }

    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new LoadedListLogValue(list, 16));
        // Unlike onRewardVideoAdLoad this callback never reports load success; a null or empty
        // list leaves any earlier ad in place.
        if (list != null && !list.isEmpty()) {
            this.rewardVideoAd = list.get(0);
        }
        // In bidding type 1 the ad's ECPM is reported as the bid price string, e.g. an ECPM of 350
        // becomes "350".
        if (rewardVideoAd != null && getBiddingType() == 1) {
            int ecpm = rewardVideoAd.getECPM();
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
    }

    @Override
    public void onAdClicked() {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new LogMessage(22));
        callVideoAdClick();
    }

    @Override
    public void onPageDismiss() {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new EventLogMessage(25));
        // Dismissing the ad page is what the mediation layer receives as the close event.
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayStart() {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new EventLogMessage(26));
        // Play start, not the SDK load, is what the mediation layer receives as the show event.
        callVideoAdShow();
    }

    @Override
    public void onVideoPlayEnd() {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new EventLogMessage(27));
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int errorCode) {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new AdVersionLogMessage(code, errorCode, 4));
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        // Both SDK codes are appended to the show error message, so codes 1 and 2 add ";
        // onVideoPlayError: 1; 2".
        tbError.setMessage(tbError.getMessage() + String.format("; onVideoPlayError: %d; %d", code, errorCode));
        callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        // The skip is reported without the play duration, which is only logged.
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new PlayerLazyValue(playDuration, 0));
        callVideoAdSkipped();
    }

    @Override
    public void onRewardVerify() {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new LogMessageSupplier(7));
        // The no-argument verify always reports a granted reward without extra data.
        callVideoAdReward(true);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (rewardVideoAd != null) {
            // Request id information is derived from the loaded ad's media extra info; before a
            // load the base implementation's value is returned.
            return AdapterProxy.getRequestId(rewardVideoAd.getMediaExtraInfo());
        }
        return super.getMediaExtraOption();
    }

    @Override
    public void onExtraRewardVerify(int count) {
        // Extra reward counts are only logged and produce no mediation event.
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new ErrorStatusLog(count, 11));
    }

    @Override
    public void onRewardVerify(Map<String, Object> rewardData) {
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new MapLogMessage(rewardData, 1));
        // A non-null reward map is forwarded with the granted reward; a null map falls back to the
        // plain reward call.
        if (rewardData != null) {
            callVideoAdRewardWithData(true, rewardData);
        } else {
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
        // Step verification is only logged and does not report a reward.
        LogFactory.getLogger().i("kuaishou.RewardAdAdapter", new AdVersionLogMessage(taskType, currentTaskStatus, 3));
    }
}
