/*
 * Adapts a third-party rewarded-video ad to the WMCustomRewardAdapter contract, following the same
 * load flow as the interstitial adapter. loadAd stores placementId on the instance, builds the
 * request, registers this adapter as listener and loads by bidding type. The listener callbacks
 * map to the base class's click, close, show, play-complete, play-error, load and reward
 * notifications. The rewardVideoAd field is the shared state: loadAd sets it, destroyAd clears it,
 * and isReady, showAd and notifyBiddingResult check it. Unlike the interstitial adapter, the bid
 * price is reported only for bidding type 1, and reward data from the SDK is copied into the
 * notification.
 */
package com.velrilio.sigmob;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.express.ApiLookup;
import app.adapter.express.MapLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.sdk.base.n_2;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import app.adapter2.RewardAdValue;

import app.adapter2.AdErrorValue;

import reward.RewardedLogValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告适配器实现
 */

public class RewardAdAdapter extends WMCustomRewardAdapter implements WindRewardVideoAdListener {

    public static final String logTag = "sigmob.RewardAdAdapter";
    /**
     * Null before loadAd creates an ad and after destroyAd; getChannelObject returns it as is.
     */
    public WindRewardVideoAd rewardVideoAd;
    /**
     * Set by every loadAd call, even when it is empty, and read by getLoadAdLog and
     * getDestroyAdLog.
     */
    public String placementId;

    /**
     * 获取广告实例中的Bidding Token
     */
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> tkInfo, Map<String, Object> requestInfo) {
        return AdapterProxy.createBiddingToken(context, tkInfo, requestInfo);
    }

    @Override
    public void destroyAd() {
        // Logs first, then destroys and clears the ad; unlike InterstitialAdAdapter, it does not
        // call super.destroyAd.
        LogFactory.getLogger().i(logTag, new RewardAdValue(this, 1));
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Falls back to the base class's options when no ad exists.
        return rewardVideoAd != null ? AdapterProxy.getMediaExtraOption(((n_2) rewardVideoAd).getSaasOptions()) : super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> tkInfo, Map<String, Object> requestInfo) {
        try {
            // Assigned before logging so the RewardAdValue built from this adapter sees the
            // current placementId; a non-String value throws ClassCastException, which the outer
            // catch turns into a code 142 failure.
            this.placementId = (String) requestInfo.get("placementId");
            LogFactory.getLogger().i(logTag, new RewardAdValue(this, 0));
            // Null or empty gives internal code 141 and returns before a new ad is built.
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));

                return;
            }
            WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(placementId, "", tkInfo);
            windRewardAdRequest.setExtOptions(AdapterProxy.createExtOptions("sigmob.RewardAdAdapter", this));
            rewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);
            // The listener is set before loading so every load callback reaches this adapter.
            rewardVideoAd.setWindRewardVideoAdListener(this);

            final int biddingType = this.getBiddingType();
            if (biddingType == 0) {
                // Bidding type 0 passes the base class's getHbResponseStr() to loadAd.
                rewardVideoAd.loadAd(getHbResponseStr());
            } else if (biddingType == 1) {

                try {
                    // An optional floor, which must be an Integer; any other type is caught,
                    // printed only in debug mode, and the load continues without a floor.
                    Object bidFloor = requestInfo.get("bidFloor");
                    if (bidFloor != null) {
                        rewardVideoAd.setBidFloor((Integer) bidFloor);
                    }
                } catch (Exception e) {
                    if (LogFactory.getLogger().isDebug())
                        e.printStackTrace();
                }

                rewardVideoAd.setCurrency("CNY");
                rewardVideoAd.loadAd();
            } else {
                // Any other bidding type loads with no floor or currency.
                rewardVideoAd.loadAd();
            }
        } catch (Throwable error) {
            // Any throwable during setup or load becomes a load failure with internal code 142 and
            // the throwable's message appended.
            TBError bError = TBError.ERROR_ADN_LOAD.copy();
            bError.setMessage(CommonUtils.applyInternalCode(bError, 142).append(bError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(error.getMessage()).toString());
            this.callLoadFail(new WMAdapterError(bError.getErrorCode(), bError.getExtraErrorCode(), bError.getMessage()));
        }
    }

    /**
     * Bidding返回，按竞价结果通知三方胜出或失败
     */
    @Override
    public void notifyBiddingResult(WMBidResult biddingResult) {
        LogFactory.getLogger().i(logTag, new BiddingResultLogMessage(biddingResult, 25));

        // Results are dropped when no ad exists; otherwise isWin picks a win or loss notification
        // carrying the same map.
        if (rewardVideoAd != null) {
            Map<String, Object> map = AdapterProxy.castBiddingInfo(biddingResult);
            LogFactory.getLogger().d(logTag, new MapLogMessage(map, 8));
            boolean isWin = biddingResult.isWin;
            if (isWin) {
                rewardVideoAd.sendWinNotificationWithInfo(map);
            } else {
                rewardVideoAd.sendLossNotificationWithInfo(map);
            }
        }
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        callVideoAdClick();
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        callVideoAdClosed();
    }

    @Override
    public void onRewardAdLoadError(WindAdError error, String placementId) {
        LogFactory.getLogger().i(logTag, new AdErrorValue(error, 2));
        // Forwards the SDK's code and message without wrapping them in ERROR_ADN_LOAD.
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        LogFactory.getLogger().i(logTag, new ApiLookup(placementId, 20));
        this.callLoadSuccess();
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {
        // The end of playback is reported separately from the reward, which arrives through
        // onRewardAdRewarded.
        callVideoAdPlayComplete();
    }

    @Override
    public void onRewardAdPlayError(WindAdError error, String placementId) {
        // For example, code 500 with message "timeout" appends "; onRewardAdPlayError: 500;
        // timeout" to the ERROR_ADN_SHOW message, and a null error appends only the callback name.
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        String errorMsg = (error == null)
                ? "; onRewardAdPlayError"
                : String.format("; onRewardAdPlayError: %d; %s", error.getErrorCode(), error.getMessage());
        tbError.setMessage(tbError.getMessage() + errorMsg);
        callVideoAdPlayError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        // The start of playback is what this adapter reports as the show event.
        callVideoAdShow();
    }

    @Override
    public void onRewardAdPreLoadFail(String placementId) {

    }

    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {
        LogFactory.getLogger().i(logTag, new ApiLookup(placementId, 21));
        // A price is reported only for bidding type 1, and getEcpm() is passed on without the
        // empty check that InterstitialAdAdapter performs.
        if (this.rewardVideoAd != null && this.getBiddingType() == 1) {
            this.callLoadBiddingSuccess(new BidPrice(this.rewardVideoAd.getEcpm()));
        }
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
        LogFactory.getLogger().i(logTag, new RewardedLogValue(21, info, placementId));
        if (info != null) {
            // The String-to-String options are copied into a new Map of Object values for
            // callVideoAdRewardWithData; null options give a null map, and the reward flag comes
            // from info.isReward().
            HashMap<String, String> options = info.getOptions();
            Map<String, Object> map = null;

            if (options != null) {
                map = new HashMap<String, Object>();
                map.putAll(options);
            }

            callVideoAdRewardWithData(info.isReward(), map);
        } else {
            // A null info is still reported as a granted reward, with no data.
            callVideoAdReward(true);
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> userData, Map<String, Object> requestInfo) {
        try {
            // isReady guarantees rewardVideoAd is non-null before show is called.
            if (isReady()) {
                rewardVideoAd.show(userData);
                return;
            }

            // The NOT_READY constant is only read, so it is not copied.
            TBError notReady = TBError.ERROR_ADN_NOT_READY;
            this.callVideoAdPlayError(new WMAdapterError(notReady.getErrorCode(), notReady.getMessage()));
        } catch (Throwable error) {
            // A crash during show gets internal code 163; the throwable's message goes into the
            // internal message, and the code is passed as a string.
            TBError bError = TBError.ERROR_ADN_SHOW.copy();
            bError.setMessage(CommonUtils.applyInternalCode(bError, 163).append(bError.getMessage()).append("; 渠道展示崩溃异常").toString());
            bError.setInternalMsg(error.getMessage());
            this.callVideoAdPlayError(new WMAdapterError(bError.getErrorCode(), String.valueOf(bError.getInternalCode()), bError.getMessage()));
        }
    }

    public static String getRewardedLog(WindRewardInfo info, String placementId) {
        // A null info prints as "null"; otherwise its toString comes before the placementId.
        return new StringBuilder("onRewardAdRewarded: ").append(info == null ? "null" : (Object) info)
                .append(", placementId: ").append(placementId).toString();
    }

    public static String getLoadErrorLog(WindAdError error) {
        // Calls error.toString(), so the error must not be null.
        return CommonUtils.concatTwo("onRewardAdLoadError:", error.toString());
    }

    public final String getDestroyAdLog() {
        return CommonUtils.concatTwo("destroyAd :", this.placementId);
    }

    public static String getLoadSuccessLog(String placementId) {
        return CommonUtils.concatTwo("onRewardAdLoadSuccess:", placementId);
    }

    public static String getPreLoadSuccessLog(String placementId) {
        return CommonUtils.concatTwo("onRewardAdPreLoadSuccess:", placementId);
    }

    public final String getLoadAdLog() {
        return CommonUtils.concatTwo("loadAd:", this.placementId);
    }

}
