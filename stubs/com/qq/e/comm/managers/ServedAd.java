/*
 * Stand-in for the GDT (com.qq.e) SDK's ad serving, shared by the stand-in's ad classes. A request
 * is served once GDTAdSdk has started, when its placement id is a string of digits that the setting
 * gdt.noFill (system property, placement ids separated by commas) does not list; otherwise it ends
 * in an AdError. A served ad carries its request id, its price (the number in the bid response
 * token it was loaded with, else the gdt.ecpm setting, else -1), its expiry (gdt.validMs, 30 minutes
 * by default), whether it is a video (gdt.video lists the placements that serve video) and its
 * pages and files on the ad server (gdt.server, this machine by default). Every ad is an app ad: a
 * click asks the download confirm listener, when one is set, before the download starts.
 * Callbacks are posted on the main looper.
 */
package com.qq.e.comm.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServedAd {

    public static final String TAG = "GDTStandIn";
    /** Bit of the download confirm type that tells the app has already been downloaded. */
    public static final int TYPE_DOWNLOADED = 0x100;

    private static final AtomicInteger REQUESTS = new AtomicInteger();

    public final String placementId;
    public final String requestId;
    public final boolean video;
    public final long expireAt;
    public int ecpm;

    private ServedAd(String placementId, String token) {
        this.placementId = placementId;
        this.requestId = placementId + "-" + REQUESTS.incrementAndGet();
        this.video = listed("gdt.video", placementId);
        this.expireAt = SystemClock.elapsedRealtime() + Long.getLong("gdt.validMs", 30 * 60 * 1000L);
        this.ecpm = price(token);
    }

    /**
     * The error a request for this placement ends in, or null when it is served.
     */
    public static AdError check(String placementId) {
        if (!GDTAdSdk.started) {
            return new AdError(2001, "SDK is not started，详细码：2001");
        }
        if (TextUtils.isEmpty(placementId) || !placementId.matches("\\d+")) {
            return new AdError(4001, "invalid placement id: " + placementId + "，详细码：4001");
        }
        if (listed("gdt.noFill", placementId)) {
            return new AdError(5004, "no fill for placement " + placementId + "，详细码：5004");
        }
        return null;
    }

    /**
     * Requests count ads (at least one) for the placement: served gets them once they are served,
     * failed gets the error otherwise.
     */
    public static void request(String placementId, String token, int count, Object params,
                               Consumer<AdError> failed, Consumer<List<ServedAd>> served) {
        Log.i(TAG, "request " + count + " for " + placementId + " " + params);
        AdError error = check(placementId);
        List<ServedAd> ads = new ArrayList<>();
        for (int i = 0; error == null && i < Math.max(count, 1); i++) {
            ads.add(new ServedAd(placementId, token));
        }
        post(() -> {
            if (error != null) {
                failed.accept(error);
            } else {
                served.accept(ads);
            }
        });
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    private static boolean listed(String setting, String placementId) {
        return Arrays.asList(System.getProperty(setting, "").split(",")).contains(placementId);
    }

    private static int price(String token) {
        Matcher number = Pattern.compile("\\d+").matcher(token == null ? "" : token);
        if (number.find()) {
            return Integer.parseInt(number.group());
        }
        return Integer.getInteger("gdt.ecpm", -1);
    }

    public boolean isValid() {
        return SystemClock.elapsedRealtime() < expireAt;
    }

    /**
     * The length of the ad's video in ms (gdt.videoMs, 15 s by default), 0 for an image ad.
     */
    public long videoDuration() {
        return video ? Long.getLong("gdt.videoMs", 15000L) : 0;
    }

    public Map<String, Object> extraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    /**
     * A page or file of the ad on the ad server (gdt.server, this machine by default).
     */
    public String url(String path) {
        return System.getProperty("gdt.server", "http://localhost:8080/gdt") + "/" + path + "?request_id=" + requestId;
    }

    /**
     * A win or loss notice for the ad, once it is served.
     */
    public static void notice(ServedAd ad, boolean win, Map<String, Object> result) {
        if (ad != null) {
            Log.i(TAG, (win ? "win notice " : "loss notice ") + ad.requestId + ": " + result);
        }
    }

    /**
     * A click on the ad: the download of its app starts, after the listener's confirm when one is
     * set; started runs when it does.
     */
    public void click(Context context, DownloadConfirmListener listener, boolean downloaded, Runnable started) {
        Runnable download = () -> {
            Log.i(TAG, "download " + url("app"));
            if (started != null) {
                started.run();
            }
        };
        if (listener == null) {
            download.run();
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        listener.onDownloadConfirm(activity, downloaded ? TYPE_DOWNLOADED : 0, url("app"), new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                download.run();
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "download cancelled " + requestId);
            }
        });
    }

    /**
     * The ad as shown: a coloured panel with its request id that takes clicks, and a close button
     * tagged "gdt_close" (the panel is tagged "gdt_ad").
     */
    public View creative(Context context, String closeLabel, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout frame = new FrameLayout(context);
        TextView panel = new TextView(context);
        panel.setText("Ad " + requestId);
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(Color.rgb(30, 90, 170));
        panel.setGravity(Gravity.CENTER);
        panel.setTag("gdt_ad");
        panel.setOnClickListener(click);
        frame.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button closeButton = new Button(context);
        closeButton.setText(closeLabel);
        closeButton.setTag("gdt_close");
        closeButton.setOnClickListener(close);
        frame.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }
}
