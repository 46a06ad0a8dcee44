/*
 * Stand-in for the Pangle ad SDK's template (express) ad, served for banner, express feed and
 * express draw requests. render() builds the ad's view at the accepted size and reports it, or
 * reports a render failure when the accepted width is not positive (a height of 0 means "as
 * high as it needs"). The view reports the impression when it is first attached to a window and
 * a click when it is clicked; its corner control opens the dislike dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd extends StandInAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final MediationBaseManager manager = manager();
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        ExpressAdInteractionListener rendered = listener;
        if (destroyed || rendered == null) {
            return;
        }
        if (slot.expressWidth <= 0) {
            rendered.onRenderFail(null, "accepted width " + slot.expressWidth + " is not positive, reason: "
                    + AdServer.RENDER_FAILED, AdServer.RENDER_FAILED);
            return;
        }
        view = template(() -> {
            if (listener != null) {
                listener.onAdClicked(view, interactionType);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow(view, interactionType);
            }
        });
        rendered.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    public View getExpressAdView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }
}
