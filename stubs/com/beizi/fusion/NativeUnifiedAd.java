/*
 * Stand-in for the BeiZi SDK's self-render native ad (com.beizi.fusion). loadAd serves the request
 * (see AdRequest) and hands the listener one response built from it, with as many images as the
 * request's count.
 */
package com.beizi.fusion;

import android.content.Context;

public class NativeUnifiedAd extends AdRequest {
    final NativeUnifiedAdListener listener;
    final int count;
    boolean hideAdLogo;

    public NativeUnifiedAd(Context context, String placementId, NativeUnifiedAdListener listener, long timeout, int count) {
        super(context, placementId);
        this.listener = listener;
        this.count = count;
    }

    public void setHideAdLogo(boolean hideAdLogo) {
        this.hideAdLogo = hideAdLogo;
    }

    public void loadAd() {
        request();
    }

    /** The ads carry no video, so there is no playback to resume. */
    public void resume() {
    }

    @Override
    void filled() {
        listener.onAdLoaded(new NativeUnifiedAdResponse(this));
    }

    @Override
    void failed(int code) {
        listener.onAdFailed(code);
    }
}
