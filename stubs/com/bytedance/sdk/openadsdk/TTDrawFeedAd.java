/*
 * Stand-in for the Pangle ad SDK's draw ad: a full-screen vertical video feed ad (see TTFeedAd).
 * A click on its video goes to the draw video listener.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    public interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }

    private DrawVideoListener drawVideoListener;
    private boolean canInterruptVideoPlay;

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    @Override
    boolean isVideo() {
        return true;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        drawVideoListener = listener;
    }

    @Override
    void videoClicked() {
        if (drawVideoListener != null) {
            drawVideoListener.onClick();
        }
    }
}
