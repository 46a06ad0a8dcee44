/*
 * Stand-in for the BeiZi SDK's express (template) native ad (com.beizi.fusion). loadAd serves the
 * request (see AdRequest) and hands the listener the ad as a finished view of the given size in dp
 * (0 wraps the content); the view tells shown once it is on screen and clicks when clicked.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAd extends AdRequest {
    final NativeAdListener listener;
    int widthDp;
    int heightDp;

    public NativeAd(Context context, String placementId, NativeAdListener listener, long timeout) {
        super(context, placementId);
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        request();
    }

    @Override
    void filled() {
        TextView view = adView("express native");
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(widthDp > 0 ? (int) (widthDp * density) : -2,
                heightDp > 0 ? (int) (heightDp * density) : -2));
        view.setOnClickListener(v -> listener.onAdClick());
        whenShown(view, listener::onAdShown);
        listener.onAdLoaded(view);
    }

    @Override
    void failed(int code) {
        listener.onAdFailed(code);
    }
}
