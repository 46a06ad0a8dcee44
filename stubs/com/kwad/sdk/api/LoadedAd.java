/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: what every loaded ad has.
 * It comes from one request (its scene, the request id "llsid" and the price) and keeps the price
 * it is billed at: setBidEcpm sets it, and reportAdExposureFailed marks the ad as lost, so it can
 * no longer be shown. Both reports go to the log, in place of the SDK's server. Its views are plain
 * text views that play the ad's show callbacks once they are on screen.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.Map;

abstract class LoadedAd {
    final KsScene scene;
    final long llsid;
    final int index;
    int ecpm;
    boolean lost;
    boolean shown;

    LoadedAd(KsScene scene, long llsid, int ecpm, int index) {
        this.scene = scene;
        this.llsid = llsid;
        this.ecpm = ecpm;
        this.index = index;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("llsid", llsid);
        return info;
    }

    public void setBidEcpm(long bidEcpm, long lossBidEcpm) {
        ecpm = (int) bidEcpm;
        Log.i(KsAdSDK.TAG, "setBidEcpm: posId=" + scene.posId + ", llsid=" + llsid + ", bidEcpm=" + bidEcpm + ", lossBidEcpm=" + lossBidEcpm);
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
        lost = true;
        Log.i(KsAdSDK.TAG, "reportAdExposureFailed: posId=" + scene.posId + ", llsid=" + llsid + ", reason=" + reason + ", " + detail);
    }

    /**
     * Whether the ad can still be shown: not shown yet and not lost in the auction.
     */
    boolean usable() {
        return !shown && !lost;
    }

    /**
     * Why a full-screen show can't play (1 no live activity, 2 the ad was shown or lost), or 0; a
     * show that can play marks the ad as shown.
     */
    int startShow(Activity activity) {
        int error = activity == null || activity.isFinishing() ? 1 : usable() ? 0 : 2;
        shown |= error == 0;
        return error;
    }

    String title() {
        return "kuaishou ad " + scene.posId + " #" + (index + 1);
    }

    /**
     * A view of this ad that runs onScreen the first time it is attached to a window and onClick
     * on each click; null without a context.
     */
    View newView(Context context, final Runnable onScreen, View.OnClickListener onClick) {
        if (context == null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(title());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 80, 0));
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(onClick);
        onScreen(view, onScreen);
        return view;
    }

    static void onScreen(View view, final Runnable onScreen) {
        if (onScreen == null) {
            return;
        }
        if (view.isAttachedToWindow()) {
            onScreen.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onScreen.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
