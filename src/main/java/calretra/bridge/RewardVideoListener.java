/*
 * Forwards each rewarded-video callback from the ad SDK to the held RewardAdAdapter, always
 * writing an info log under one shared tag first. On load, a bidding price taken from the ad's
 * eCPM is reported before load success when the adapter's bidding type is 1. Load and playback
 * failures are wrapped in WMAdapterError before being passed on. The listener keeps no state of
 * its own beyond the adapter.
 */
package calretra.bridge;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.velrilio.calretra.RewardAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.models.BidPrice;

import logging.LogMessage;

public final class RewardVideoListener implements RewardedVideoAdListener {

    private static final String TAG = "calretra.RewardAdAdapter";

    public final RewardAdAdapter adapter;

    public RewardVideoListener(RewardAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogFactory.getLogger().i(TAG, new LogMessage(20));
        // The bid is reported before callLoadSuccess, so the adapter already has the price when
        // success arrives; other bidding types skip the price and only report success.
        if (this.adapter.getBiddingType() == 1) {
            final RewardedVideoAd ad;
            int ecpm = 0;
            // If the adapter's rewardedVideoAd is null the price is "0", so a price is reported even without an
            // ad object.
            if ((ad = this.adapter.rewardedVideoAd) != null) {
                ecpm = ad.getECPM();
            }
            this.adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        this.adapter.callLoadSuccess();
    }

    @Override
    public void onRewardedVideoCacheSuccess() {
        LogFactory.getLogger().i(TAG, new LogMessage(17));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The SDK's error code is passed on unchanged, paired with the generic load-error message
        // instead of any SDK text.
        LogFactory.getLogger().i(TAG, new ErrorStatusLog(errorCode, 5));
        this.adapter.callLoadFail(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
    }

    @Override
    public void onRewardedVideoAdShown() {
        LogFactory.getLogger().i(TAG, new LogMessage(16));
        this.adapter.callVideoAdShow();
    }

    @Override
    public void onRewarded() {
        LogFactory.getLogger().i(TAG, new LogMessage(15));
        // The reward is always reported as granted, because this callback carries no flag to say
        // otherwise.
        this.adapter.callVideoAdReward(true);
    }

    @Override
    public void onRewardedVideoComplete() {
        LogFactory.getLogger().i(TAG, new LogMessage(19));
        this.adapter.callVideoAdPlayComplete();
    }

    @Override
    public void onRewardedVideoPlayError() {
        LogFactory.getLogger().i(TAG, new LogMessage(21));

        final TBError error = TBError.ERROR_ADN_SHOW.copy();
        // The callback name is appended so this case can be told apart in reports, e.g.
        // "<message>; onRewardedVideoPlayError", while the ERROR_ADN_SHOW error code is kept.
        error.setMessage(error.getMessage() + "; " + "onRewardedVideoPlayError");
        this.adapter.callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogFactory.getLogger().i(TAG, new LogMessage(18));
        this.adapter.callVideoAdClosed();
    }

    @Override
    public void onRewardedVideoClick() {
        LogFactory.getLogger().i(TAG, new LogMessage(14));
        this.adapter.callVideoAdClick();
    }
}
