/*
 * Stand-in for the Pangle ad SDK's splash ad. It renders at the request's accepted size (both sides
 * must be positive). showSplashView puts its view in the app's container and reports the show;
 * a click on it is the ad's click, its skip control closes it (close type 1), and so does the end
 * of its five-second countdown on the main looper (close type 2), whichever comes first.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd extends StandInAd {
    static final long COUNTDOWN_MS = 5000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final MediationBaseManager manager = manager();
    private SplashAdListener listener;
    private View view;
    private boolean closed;

    CSJSplashAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    /** Builds the view; false when the accepted size can't hold a splash. */
    boolean render() {
        if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
            return false;
        }
        FrameLayout frame = AdServer.view(context, title(), v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
            clicked();
        });
        AdServer.control(frame, "skip", "skip", v -> close(1));
        view = frame;
        return true;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        if (view == null || container == null || destroyed) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closed = false;
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> close(2), COUNTDOWN_MS);
    }

    private void close(int closeType) {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public View getSplashView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
