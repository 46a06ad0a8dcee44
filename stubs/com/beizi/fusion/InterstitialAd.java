/*
 * Stand-in for the BeiZi SDK's interstitial ad (com.beizi.fusion). loadAd serves the request (see
 * AdRequest); showAd covers the activity's content with the ad and plays shown, the click and the
 * close. An ad is shown once.
 */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class InterstitialAd extends AdRequest {
    final InterstitialAdListener listener;
    int adVersion = 1;

    public InterstitialAd(Context context, String placementId, InterstitialAdListener listener, long timeout) {
        super(context, placementId);
        this.listener = listener;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public void loadAd() {
        request();
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        TextView view = adView("interstitial (template " + adVersion + ")");
        view.setOnClickListener(v -> listener.onAdClick());
        play(activity.findViewById(android.R.id.content), view, listener::onAdShown, listener::onAdClosed);
    }

    @Override
    void filled() {
        listener.onAdLoaded();
    }

    @Override
    void failed(int code) {
        listener.onAdFailed(code);
    }
}
