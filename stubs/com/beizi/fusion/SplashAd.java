/*
 * Stand-in for the BeiZi SDK's splash ad (com.beizi.fusion). loadAd serves the request (see
 * AdRequest) for an area of the given size in dp; show puts the ad into the container at that size
 * and plays shown, one countdown tick, the click and the close; cancel ends it.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd extends AdRequest {
    final AdListener listener;
    final View skipView;
    int widthDp;
    int heightDp;

    public SplashAd(Context context, View skipView, String placementId, AdListener listener, long timeout) {
        super(context, placementId);
        this.listener = listener;
        this.skipView = skipView;
    }

    public void loadAd(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        request();
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        TextView view = adView("splash");
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        view.setOnClickListener(v -> listener.onAdClicked());
        play(container, view, listener::onAdShown, () -> listener.onAdTick(0), listener::onAdClosed);
    }

    public void cancel(Context context) {
        destroy();
    }

    @Override
    void filled() {
        listener.onAdLoaded();
    }

    @Override
    void failed(int code) {
        listener.onAdFailedToLoad(code);
    }
}
