/*
 * Receives rewarded-video playback callbacks from the openadsdk TTRewardVideoAd and forwards them
 * to one RewardAdAdapter. Each callback is logged under the "csj.RewardAdAdapter" tag with a lazy
 * log object instead of a built string. Show, click, skip, completion, error and reward each call
 * the matching callVideoAd* method on that adapter. Close and reward verification are only logged.
 */
package app.adapter;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velrilio.csj.RewardAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;

import calretra.bridge.PersonalizedStatusLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RewardVideoListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Set once in the constructor, so every event this listener receives goes to the same adapter.
     */
    public final RewardAdAdapter adapter;

    public RewardVideoListener(RewardAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdShow() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(17));
        this.adapter.callVideoAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(15));
        this.adapter.callVideoAdClick();
    }

    @Override
    public void onAdClose() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(20));
    }

    @Override
    public void onVideoError() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(16));
        // The message is changed on the result of copy(), not on ERROR_ADN_SHOW itself.
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        // Appends a fixed channel-side show-failure suffix after "; " to the base message.
        error.setMessage(error.getMessage() + "; 渠道展示崩溃异常");
        // Carries the code and extended message into a WMAdapterError, the type that
        // callVideoAdPlayError takes.
        WMAdapterError adapterError = new WMAdapterError(error.getErrorCode(), error.getMessage());
        this.adapter.callVideoAdPlayError(adapterError);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new RewardVerifyLog(errorCode, 1, errorMsg, rewardVerify));
    }

    @Override
    public void onSkippedVideo() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(18));
        this.adapter.callVideoAdSkipped();
    }

    @Override
    public void onVideoComplete() {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(19));
        this.adapter.callVideoAdPlayComplete();
    }

    @Override
    public void onRewardArrived(boolean verified, int rewardType, Bundle bundle) {
        LogFactory.getLogger().i("csj.RewardAdAdapter", new PersonalizedStatusLog(verified, 7));
        // Null values are skipped, and a null bundle leaves the map empty, so the adapter always
        // receives a non-null map.
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            try {
                Set<String> keys = bundle.keySet();
                for (String k : keys) {
                    Object value = bundle.get(k);
                    if (value != null) {
                        map.put(k, value);
                    }
                }
            } catch (Throwable e) {
            }
        }
        this.adapter.callVideoAdRewardWithData(verified, map);
    }
}
