/*
 * Stand-in for the BeiZi SDK (com.beizi.fusion): the part its ad classes share. A load is served
 * from the request alone, on the main looper: it fails with a BeiZi error code before init, for an
 * empty or malformed placement id, for a bid response that is neither a price nor JSON of this
 * placement (such as its bid token, with an optional "price"), or for a placement the "beizi.nofill"
 * setting lists; otherwise the ad is filled at the bid response's price, or else at the "beizi.ecpm"
 * setting's. Win and loss notices and rewards are written to the
 * log under the tag "BeiZi".
 */
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.Map;

public abstract class AdRequest {
    public static final int ERROR_NOT_INITIALIZED = 40000;
    public static final int ERROR_PLACEMENT = 40001;
    public static final int ERROR_NO_FILL = 40002;
    public static final int ERROR_BID_RESPONSE = 40003;

    static final String TAG = "BeiZi";
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final String placementId;
    String bidResponse;
    boolean loaded;
    int ecpm;

    AdRequest(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setBidResponse(String response) {
        this.bidResponse = response;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getECPM() {
        return ecpm;
    }

    public void sendWinNotificationWithInfo(Map info) {
        Log.i(TAG, "win notice " + placementId + " " + info);
    }

    public void sendLossNotificationWithInfo(Map info) {
        Log.i(TAG, "loss notice " + placementId + " " + info);
    }

    public void destroy() {
        loaded = false;
    }

    /** Serves the load on the main looper: filled() with the ad, or failed(code). */
    final void request() {
        MAIN.post(() -> {
            int code = serve();
            if (code == 0) {
                loaded = true;
                filled();
            } else {
                failed(code);
            }
        });
    }

    private int serve() {
        if (BeiZis.appId == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (!BeiZis.isValidPlacement(placementId)) {
            return ERROR_PLACEMENT;
        }
        try {
            String price = System.getProperty("beizi.ecpm", "0");
            if (!TextUtils.isEmpty(bidResponse) && bidResponse.trim().startsWith("{")) {
                JSONObject bid = new JSONObject(bidResponse);
                if (!placementId.equals(bid.optString("placementId", placementId))) {
                    return ERROR_BID_RESPONSE;
                }
                price = bid.optString("price", price);
            } else if (!TextUtils.isEmpty(bidResponse)) {
                price = bidResponse;
            }
            ecpm = Integer.parseInt(price.trim());
        } catch (Exception e) {
            return ERROR_BID_RESPONSE;
        }
        return BeiZis.hasNoFill(placementId) ? ERROR_NO_FILL : 0;
    }

    abstract void filled();

    abstract void failed(int code);

    /** A view showing the ad, built from the request. */
    final TextView adView(String kind) {
        TextView view = new TextView(context);
        view.setText("BeiZi " + kind + " ad for " + placementId + ", eCPM " + ecpm);
        return view;
    }

    /**
     * Plays a full-screen ad in parent on the main looper: the view is added, shown is told, the
     * view is clicked (its listener tells the click), then each closing step runs and the view goes.
     */
    final void play(ViewGroup parent, View view, Runnable shown, Runnable... closing) {
        loaded = false;
        MAIN.post(() -> {
            parent.addView(view);
            shown.run();
            view.performClick();
            for (Runnable step : closing) {
                step.run();
            }
            parent.removeView(view);
        });
    }

    /** Tells shown once the view is on screen (attached to a window). */
    static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
