/*
 * Stand-in for the GDT (com.qq.e) SDK's interstitial ad. loadAD and loadFullScreenAD report
 * onADReceive, onVideoCached for a video ad and onRenderSuccess, or onNoAD. show opens the ad in a
 * dialog over the activity, showFullScreenAD in the SDK's ADActivity; either reports onADOpened
 * and onADExposure, a click on the ad starts its app's download and the close button closes it.
 * close takes a shown ad away without a callback.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.ServedAd;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD implements ADActivity.Presenter {

    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private Activity adActivity;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener, Map<String, String> extra) {
        this(activity, placementId, listener, extra, null);
    }

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener, Map<String, String> extra, String token) {
        super(placementId, token);
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        request(listener::onNoAD, () -> {
            listener.onADReceive();
            if (servedAd.video) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(servedAd.creative(activity, "关闭", v -> onClick(activity), v -> {
            onClose();
            close();
        }));
        dialog.setOnShowListener(d -> onShow(activity));
        dialog.show();
    }

    public void showFullScreenAD(Activity activity) {
        ADActivity.open(activity, this);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (adActivity != null) {
            adActivity.finish();
            adActivity = null;
        }
    }

    public void destroy() {
        close();
        servedAd = null;
    }

    @Override
    public ServedAd servedAd() {
        return servedAd;
    }

    @Override
    public void onShow(Activity activity) {
        if (activity instanceof ADActivity) {
            adActivity = activity;
        }
        listener.onADOpened();
        listener.onADExposure();
    }

    @Override
    public void onClick(Activity activity) {
        listener.onADClicked();
        servedAd.click(activity, downloadConfirmListener, false, null);
    }

    @Override
    public void onClose() {
        adActivity = null;
        listener.onADClosed();
    }
}
