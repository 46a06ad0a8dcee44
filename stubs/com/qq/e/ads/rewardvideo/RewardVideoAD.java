/*
 * Stand-in for the GDT (com.qq.e) SDK's reward video ad. loadAD reports onADLoad and onVideoCached,
 * or onError. showAD opens the SDK's ADActivity, where the ad is shown and exposed, the reward
 * (a trans id from the request id, with the server-side verification's user id and custom data)
 * and the video's end follow; a click on the ad starts its app's download and the close button
 * closes it. An ad shows once.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.ServedAd;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD implements ADActivity.Presenter {

    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean shown;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, placementId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn, String token) {
        super(placementId, token);
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void loadAD() {
        request(listener::onError, () -> {
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(Activity activity) {
        shown = true;
        ADActivity.open(activity, this);
    }

    @Override
    public ServedAd servedAd() {
        return servedAd;
    }

    @Override
    public void onShow(Activity activity) {
        listener.onADShow();
        listener.onADExpose();
        ServedAd.post(() -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", "trans-" + servedAd.requestId);
            if (verificationOptions != null) {
                reward.put("userId", verificationOptions.userId);
                reward.put("customData", verificationOptions.customData);
            }
            listener.onReward(reward);
            listener.onVideoComplete();
        });
    }

    @Override
    public void onClick(Activity activity) {
        listener.onADClick();
        servedAd.click(activity, downloadConfirmListener, false, null);
    }

    @Override
    public void onClose() {
        listener.onADClose();
    }
}
