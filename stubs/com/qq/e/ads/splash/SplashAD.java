/*
 * Stand-in for the GDT (com.qq.e) SDK's splash ad. fetchAdOnly requests the ad and reports
 * onADLoaded with its expiry (SystemClock.elapsedRealtime based) or onNoAD. showAd places the ad in
 * the container, presents and exposes it, then counts down (gdt.splashMs, 5 s by default) in ticks
 * of a second; the end of the count or the skip button dismisses it, a click on it starts its
 * app's download. An ad that is not loaded or has expired reports onNoAD instead.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.ServedAd;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {

    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay) {
        this(context, placementId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String placementId, SplashADListener listener, int fetchDelay, String token) {
        super(placementId, token);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        request(listener::onNoAD, () -> listener.onADLoaded(servedAd.expireAt));
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            ServedAd.post(() -> listener.onNoAD(new AdError(4014, "splash ad is not loaded or has expired，详细码：4014")));
            return;
        }
        Context context = container.getContext();
        container.addView(servedAd.creative(context, "跳过", v -> {
            listener.onADClicked();
            servedAd.click(context, downloadConfirmListener, false, null);
        }, v -> dismiss()));
        ServedAd.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            tick(Long.getLong("gdt.splashMs", 5000L));
        });
    }

    private void tick(long left) {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        ServedAd.postDelayed(() -> tick(left - 1000), Math.min(left, 1000));
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
