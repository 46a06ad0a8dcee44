/*
 * Stand-in for the GDT (com.qq.e) SDK's banner view. loadAD requests the ad and, once it is served,
 * shows it in the view and reports onADReceive, else onNoAD. The ad is exposed (onADExposure) once
 * the view is in a window; a click on it starts its app's download, its close button removes it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.ServedAd;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final Activity activity;
    private final String placementId;
    private final String token;
    private final UnifiedBannerADListener listener;
    private ServedAd servedAd;
    private boolean exposed;
    private LoadAdParams loadAdParams;
    private DownloadConfirmListener downloadConfirmListener;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        this(activity, placementId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener, Map<String, String> extra, String token) {
        super(activity);
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        this.token = token;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    /**
     * This stub ignores the interval, so a banner never reloads on its own, unlike GDT, where a
     * nonzero interval makes the banner refresh its ad periodically.
     */
    public void setRefresh(int seconds) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void loadAD() {
        ServedAd.request(placementId, token, 1, loadAdParams, listener::onNoAD, ads -> {
            ServedAd ad = ads.get(0);
            servedAd = ad;
            exposed = false;
            removeAllViews();
            addView(ad.creative(activity, "×", v -> {
                listener.onADClicked();
                ad.click(activity, downloadConfirmListener, false, null);
            }, v -> {
                removeAllViews();
                listener.onADClosed();
            }));
            listener.onADReceive();
            expose();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (servedAd != null && !exposed && isAttachedToWindow()) {
            exposed = true;
            ServedAd.post(listener::onADExposure);
        }
    }

    public boolean isValid() {
        return servedAd != null && servedAd.isValid();
    }

    public int getECPM() {
        return servedAd == null ? -1 : servedAd.ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return servedAd == null ? null : servedAd.extraInfo();
    }

    public void sendWinNotification(Map<String, Object> result) {
        ServedAd.notice(servedAd, true, result);
    }

    public void sendLossNotification(Map<String, Object> result) {
        ServedAd.notice(servedAd, false, result);
    }

    public void destroy() {
        removeAllViews();
        servedAd = null;
    }
}
