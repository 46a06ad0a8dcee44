/*
 * Loads, shows and reports bidding for a BeiZis RewardedVideoAd on behalf of WindMill. loadAd
 * validates placementId and picks a timeout and template version. It builds the ad with a
 * RewardVideoListener wrapping this adapter, applies user id, bid response and serialized server
 * params, and only then calls loadAd. SDK events go to that listener object rather than to this
 * class. showAd, notifyBiddingResult, getChannelObject and destroyAd act on the single
 * rewardedVideoAd field, which is null before loadAd and after destroyAd.
 */
package com.velrilio.calretra;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.BiddingMapLogMessage;
import calretra.bridge.RewardAdLogMessage;
import calretra.bridge.AdVersionLogMessage;
import calretra.bridge.RewardVideoListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.RewardedVideoAd;
import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.JsonUtil;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class RewardAdAdapter extends WMCustomRewardAdapter {

    /**
     * Created in loadAd and cleared in destroyAd.
     */
    public RewardedVideoAd rewardedVideoAd;

    public String placementId;

    @Override
    public boolean isReady() {
        // True only once the SDK reports the ad loaded; showAd depends on it.
        return this.rewardedVideoAd != null && this.rewardedVideoAd.isLoaded();
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBiddingToken(serverExtra);
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            placementId = (String) serverExtra.get("placementId");

            // Logged before validation, so failed loads are recorded too.
            LogFactory.getLogger().i("calretra.RewardAdAdapter",
                    new RewardAdLogMessage(
                            this,
                            0
                    ));

            // A missing or empty placementId fails with internal code 141 before any SDK object is
            // made.
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": \u4f20\u5165\u7684\u6e20\u9053\u4ee3\u7801\u4f4d\u7b49\u53c2\u6570\u4e3a\u7a7a");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(),
                        error.getMessage()));
                return;
            }

            // Same rule as the interstitial adapter: bidding type -1 with a load timeout of -1
            // ends at 5000, and any other bidding type uses the bid timeout.
            int loadTimeout = 0;
            if(getBiddingType() != -1) {
                loadTimeout = getBidTimeout();
            }else {
                loadTimeout = getLoadTimeout();
            }
            if( loadTimeout <= 0) {
                loadTimeout = DEFAULT_TIMEOUT;
            }
            // Defaults to 1. A null adTemplateType or a swallowed parse exception keeps 1, and the
            // value goes into the constructor rather than a setter.
            int adVersion = 1;
            try {
                Object configAdTypeTemplate = serverExtra.get("adTemplateType");
                if (null != configAdTypeTemplate) {
                    adVersion = NumberUtils.parseInt(configAdTypeTemplate);
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }
            LogFactory.getLogger().i("calretra.RewardAdAdapter",
                    new AdVersionLogMessage(
                            adVersion,
                            loadTimeout,
                            0
                    ));
            //创建激励视频广告实例
            rewardedVideoAd = new RewardedVideoAd(context, placementId, new RewardVideoListener(this), loadTimeout, adVersion);
            // setUserId is called only with a non-empty value.
            String userId = getUserId();
            if (!TextUtils.isEmpty(userId)) {
                rewardedVideoAd.setUserId(userId);
            }
            // Only bidding type 0 passes getHbResponseStr() to the SDK.
            if(getBiddingType() == 0) {
                rewardedVideoAd.setBidResponse(getHbResponseStr());
            }

            // A non-null localExtra is serialized with JSONSerializer and attached as the ad's
            // extra; a null one skips setExtra.
            if(localExtra != null) {
                JsonUtil.mapToJson(localExtra);
                String extra = JSONSerializer.Serialize(localExtra);
                rewardedVideoAd.setExtra(extra);
            }
            // Called last, so every setter above applies to this request.
            rewardedVideoAd.loadAd();
        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }

            // Any Throwable in the load path is reported as internal code 142, with the
            // throwable's message appended.
            TBError errorInfo = TBError.ERROR_ADN_LOAD.copy();
            errorInfo.setMessage(CommonUtils.applyInternalCode(
                    errorInfo,
                    142).append(
                    errorInfo.getMessage())
                    .append(": \u8c03\u7528\u4e09\u65b9 load \u65b9\u6cd5\u5f02\u5e38\u5d29\u6e83: " + error.getMessage())
                    .toString());
            callLoadFail(new WMAdapterError(errorInfo.getErrorCode(),
                    errorInfo.getExtraErrorCode(),
                    errorInfo.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            LogFactory.getLogger().i("calretra.RewardAdAdapter",
                    new RewardAdLogMessage(
                            this,
                            1
                    ));
            // When the ad is not ready, a play error with ERROR_ADN_NOT_READY is reported and the
            // SDK is not called.
            if (isReady()) {
                rewardedVideoAd.showAd(activity);
            } else {
                TBError errorInfo = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(errorInfo.getErrorCode(), errorInfo.getMessage()));
            }
        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }

            TBError showError = TBError.ERROR_ADN_SHOW.copy();
            showError.setMessage(CommonUtils.applyInternalCode(
                    showError,
                    163).append(
                    showError.getMessage())
                    .append("; \u6e20\u9053\u5c55\u793a\u5d29\u6e83\u5f02\u5e38")
                    .toString()
            );
            showError.setInternalMsg(error.getMessage());
            // The internal code is sent as a string in place of the extra error code.
            callVideoAdPlayError(new WMAdapterError(showError.getErrorCode(),
                    String.valueOf(showError.getInternalCode()),
                    showError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        try {
            LogFactory.getLogger().i("calretra.RewardAdAdapter",
                    new BiddingResultLogMessage(
                            bidResult,
                            2
                    ));
            // Skipped when no ad exists. Otherwise isWin picks the win or loss call, and the
            // buildBidParams map goes with it.
            if (this.rewardedVideoAd != null) {
                HashMap params = AdapterProxy.buildBidParams(bidResult);
                LogFactory.getLogger().d("calretra.RewardAdAdapter",
                        new BiddingMapLogMessage(
                                2,
                                params
                        ));

                if (bidResult.isWin) {
                    rewardedVideoAd.sendWinNotificationWithInfo(params);
                } else {
                    rewardedVideoAd.sendLossNotificationWithInfo(params);
                }
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getChannelObject() {
        // Null before loadAd and after destroyAd.
        return this.rewardedVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return super.getMediaExtraOption();
    }

    @Override
    public void destroyAd() {
        // Base teardown runs first. The SDK ad is then destroyed and nulled, so isReady turns
        // false.
        super.destroyAd();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

}
