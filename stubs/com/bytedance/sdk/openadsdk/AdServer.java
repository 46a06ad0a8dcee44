/*
 * The stand-in's ad server, in place of the network's servers: it decides whether a request can be
 * served and builds the ads' facts from the request. A request fails before the SDK has started,
 * with an empty or malformed placement id (code ids are digits), with a bid response that is not a
 * JSON object, or for a placement the setting "pangle.noFill" lists. An ad's price is the bid
 * response's "price", else the setting "pangle.price", else unknown. Placements listed in
 * "pangle.download" serve app-download ads; those in "pangle.express" are rendered from templates
 * by the mediation layer. Settings are system properties with comma-separated placement ids.
 * A request that asks for the load error detail in its mediation settings gets it in the message.
 * It also makes the plain placeholder views the ads show.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AdServer {
    static final String TAG = "TTAdSdk";
    static final int NOT_STARTED = 4000;
    static final int BAD_APP_ID = 4001;
    static final int BAD_PLACEMENT = 40001;
    static final int BAD_BID = 40002;
    static final int RENDER_FAILED = 40003;
    static final int NO_FILL = 20001;

    private static final AtomicInteger requests = new AtomicInteger();

    private AdServer() {
    }

    /**
     * Why the request can't be served, or null when it can. A request whose mediation settings ask
     * for "show_adn_load_error_detail" gets the mediated network's own error in the message too.
     */
    static CSJAdError check(AdSlot slot) {
        CSJAdError error = problem(slot);
        if (error != null && Boolean.TRUE.equals(extras(slot).get("show_adn_load_error_detail"))) {
            return new CSJAdError(error.getCode(), error.getMsg() + "; adn load errors: [pangle " + error.getCode() + "]");
        }
        return error;
    }

    /** The extra objects of the request's mediation settings (none without them). */
    static Map<String, Object> extras(AdSlot slot) {
        return slot.mediationAdSlot == null ? Collections.emptyMap() : slot.mediationAdSlot.getExtraObject();
    }

    private static CSJAdError problem(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) {
            return new CSJAdError(NOT_STARTED, "sdk not started, reason: " + NOT_STARTED);
        }
        if (TextUtils.isEmpty(slot.codeId) || !TextUtils.isDigitsOnly(slot.codeId)) {
            return new CSJAdError(BAD_PLACEMENT, "code id \"" + slot.codeId + "\" is empty or malformed, reason: " + BAD_PLACEMENT);
        }
        if (!TextUtils.isEmpty(slot.bid)) {
            try {
                new JSONObject(slot.bid);
            } catch (JSONException e) {
                return new CSJAdError(BAD_BID, "bid response is malformed, reason: " + BAD_BID);
            }
        }
        if (listed("pangle.noFill", slot.codeId)) {
            return new CSJAdError(NO_FILL, "no ad for code id " + slot.codeId + ", reason: " + NO_FILL);
        }
        return null;
    }

    /** The price of the request's ads as text, or null when neither the bid nor a setting gives one. */
    static String price(AdSlot slot) {
        if (!TextUtils.isEmpty(slot.bid)) {
            try {
                Object price = new JSONObject(slot.bid).opt("price");
                if (price != null) {
                    return String.valueOf(price);
                }
            } catch (JSONException ignored) {
            }
        }
        return System.getProperty("pangle.price");
    }

    static String requestId(AdSlot slot) {
        return slot.codeId + "-" + requests.incrementAndGet();
    }

    /** 4 for an app-download ad, else 3 (a landing page). */
    static int interactionType(AdSlot slot) {
        return listed("pangle.download", slot.codeId) ? 4 : 3;
    }

    static boolean express(AdSlot slot) {
        return listed("pangle.express", slot.codeId);
    }

    static int count(AdSlot slot) {
        return Math.max(1, slot.adCount);
    }

    private static boolean listed(String setting, String codeId) {
        String value = System.getProperty(setting, "");
        return Arrays.asList(value.split("\\s*,\\s*")).contains(codeId);
    }

    static void log(String message) {
        Log.i(TAG, message);
    }

    /** A plain ad view: the ad's text on a light panel; clicks go to the listener. */
    static FrameLayout view(Context context, String text, View.OnClickListener click) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(236, 239, 241));
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setGravity(Gravity.CENTER);
        frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(click);
        return frame;
    }

    /** A small labelled control in the view's top right corner, found by its tag. */
    static void control(FrameLayout frame, String tag, String label, View.OnClickListener click) {
        TextView control = new TextView(frame.getContext());
        control.setTag(tag);
        control.setText(label);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.rgb(69, 90, 100));
        control.setOnClickListener(click);
        frame.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Runs the action once, when the view is first attached to a window (the ad's impression). */
    static void onShown(View view, Runnable action) {
        View.OnAttachStateChangeListener watcher = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        if (view.isAttachedToWindow()) {
            action.run();
        } else {
            view.addOnAttachStateChangeListener(watcher);
        }
    }
}
