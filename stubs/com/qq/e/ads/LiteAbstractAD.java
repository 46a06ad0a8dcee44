/*
 * Stand-in for the GDT (com.qq.e) SDK's base of splash, reward and interstitial ads: the placement
 * and bid response token an ad is loaded with, the ad served for it (see ServedAd), its price,
 * validity, extra information and win or loss notices, and the download confirm listener asked on
 * a click.
 */
package com.qq.e.ads;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.ServedAd;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.function.Consumer;

public abstract class LiteAbstractAD {

    protected final String placementId;
    protected final String token;
    protected ServedAd servedAd;
    protected DownloadConfirmListener downloadConfirmListener;
    private LoadAdParams loadAdParams;

    protected LiteAbstractAD(String placementId, String token) {
        this.placementId = placementId;
        this.token = token;
    }

    /**
     * Requests an ad: loaded runs once it is served, failed gets the error otherwise.
     */
    protected final void request(Consumer<AdError> failed, Runnable loaded) {
        ServedAd.request(placementId, token, 1, loadAdParams, failed, ads -> {
            servedAd = ads.get(0);
            loaded.run();
        });
    }

    public Map<String, Object> getExtraInfo() {
        return servedAd == null ? null : servedAd.extraInfo();
    }

    public boolean isValid() {
        return servedAd != null && servedAd.isValid();
    }

    public int getECPM() {
        return servedAd == null ? -1 : servedAd.ecpm;
    }

    public void setBidECPM(int price) {
        if (servedAd != null) {
            servedAd.ecpm = price;
        }
    }

    public void sendWinNotification(Map<String, Object> result) {
        ServedAd.notice(servedAd, true, result);
    }

    public void sendLossNotification(Map<String, Object> result) {
        ServedAd.notice(servedAd, false, result);
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }
}
