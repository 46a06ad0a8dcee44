/*
 * Foreground service that shows the app's Flutter UI in a floating overlay window. On start it posts
 * its notification, then adds a FloatingWindowLayout holding a FlutterView of the shared engine and
 * a DanmakuView to the WindowManager, at the size given by the windowWidth and windowHeight extras
 * (px) and the last saved position. The channel handler posts its tasks to handler, which runs on
 * the main thread, and they change the window through the fields and methods here. The state the
 * tasks share is static: the running instance, its flags and the engine handed over by the
 * activity.
 */
package com.example.qingcheng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.bidding.DanmakuView;
import app.bidding.DispatchRunnable;
import app.bidding.DrawListener;
import app.bidding.EventStoreSchema;
import app.bidding.FlagDispatchTask;
import app.bidding.FloatingRect;
import app.bidding.FloatingWindowLayout;
import app.bidding.NotificationHelper;
import app.bidding.PerfStats;
import app.bidding.ServiceTask;
import app.bidding.ServiceValueSupplier;
import app.bidding.WindowOutlineProvider;
import app.pipeline.MathUtils;

import com.asjdhjhd.mgd.p5.R;

import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloatingWindowServiceV8 extends Service {
    private static final String TAG = "FloatingWindowServiceV8";
    private static final int NOTIFICATION_ID = 1;

    public static FloatingWindowServiceV8 instance;
    public static boolean isRunning;
    /** True while the overlay window is on screen. */
    public static boolean isShowing;
    public static boolean isStarting;
    /** The activity's engine, handed over before the service starts; the window shows it. */
    public static FlutterEngine sharedEngine;
    /** Lets DrawListener check the window's layout on every draw. */
    public static boolean CHECK_ON_DRAW = true;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public MethodChannel channel;
    public FloatingWindowLayout floatingView;
    /** The view the rounded outline clips: the Flutter view. */
    public FlutterView outlineView;
    public DanmakuView danmakuView;
    public boolean isAttached;
    public float cornerRadius;
    public final PerfStats perfStats = new PerfStats(TAG, new EventStoreSchema(this));

    public int screenWidth;
    public int screenHeight;
    public int minWindowWidth;
    public int minWindowHeight;
    /** Smallest change in position or size that updateFloatingWindowRect applies. */
    public int moveThreshold;
    public int resizeThreshold;
    public FloatingRect currentBounds;
    public FloatingRect pendingRect;
    public boolean pendingSizeChanged;
    public boolean layoutQueued;
    public boolean layoutInProgress;

    public boolean touchEnabled = true;
    public boolean edgePeekMode;
    public boolean dragIndicatorMode;
    public boolean bubbleMode;
    public boolean interactionLocked;
    public boolean controlsVisible = true;
    public boolean captureAllTouches;
    public boolean dragEnabled = true;
    public float dragThresholdPx;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private SharedPreferences preferences;
    private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Flutter UI goes inactive with the screen and is redrawn when it comes back.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (sharedEngine != null) {
                    sharedEngine.getLifecycleChannel().appIsInactive();
                }
            } else {
                refreshFrame("screen_on");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isRunning = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        preferences = (SharedPreferences) new ServiceValueSupplier(this, 0).invoke();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        minWindowWidth = Math.min(dpToPx(160), screenWidth);
        minWindowHeight = Math.min(dpToPx(90), screenHeight);
        moveThreshold = dpToPx(2);
        resizeThreshold = dpToPx(2);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.registerScreenStateReceiverV8(this, screenStateReceiver, filter);
        } else {
            registerReceiver(screenStateReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        if (isShowing) {
            return START_NOT_STICKY;
        }
        if (sharedEngine == null) {
            Log.d(TAG, "createFloatingWindow 失败：flutterEngine 为 null");
            stopSelf();
            return START_NOT_STICKY;
        }
        isStarting = true;
        int width = intent == null ? 0 : intent.getIntExtra("windowWidth", 0);
        int height = intent == null ? 0 : intent.getIntExtra("windowHeight", 0);
        if (width <= 0) {
            width = preferences.getInt("width", Math.min(screenWidth, dpToPx(320)));
        }
        if (height <= 0) {
            height = preferences.getInt("height", width * 9 / 16);
        }
        FloatingRect saved = new FloatingRect(preferences.getInt("x", 0), preferences.getInt("y", screenHeight / 4), width, height);
        showWindow(clampToScreen(saved));
        isStarting = false;
        return START_NOT_STICKY;
    }

    private void startForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationHelper.createFloatingChannel();
            NotificationHelper.setChannelDescription(notificationChannel);
            NotificationHelper.muteChannel(notificationChannel);
            NotificationHelper.disableVibration(notificationChannel);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            builder = NotificationHelper.createNotificationBuilder(this);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Notification notification = builder
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.floating_window_notification_text))
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void showWindow(FloatingRect bounds) {
        channel = new MethodChannel(sharedEngine.getDartExecutor(), MainActivity.FLOATING_CHANNEL);
        floatingView = new FloatingWindowLayout(this, this);
        FlutterTextureView surface = new FlutterTextureView(this);
        outlineView = new FlutterView(this, surface);
        outlineView.attachToFlutterEngine(sharedEngine);
        outlineView.setOutlineProvider(new WindowOutlineProvider(this));
        outlineView.setClipToOutline(true);
        danmakuView = new DanmakuView(this);
        floatingView.addView(outlineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        floatingView.addView(danmakuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.disableAutofill(floatingView);
            NotificationHelper.disableAutofillView(outlineView);
            NotificationHelper.disableAutofillTexture(surface);
        }
        floatingView.getViewTreeObserver().addOnDrawListener(new DrawListener(this));
        params = new WindowManager.LayoutParams(bounds.width, bounds.height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = bounds.x;
        params.y = bounds.y;
        windowManager.addView(floatingView, params);
        currentBounds = bounds;
        isAttached = true;
        isShowing = true;
        refreshFrame("window_shown");
    }

    /** Moves and sizes the window to rect; sizeChanged also redraws the rounded outline. */
    public void applyRect(FloatingRect rect, boolean sizeChanged) {
        if (layoutInProgress) {
            applyRectDeferred(rect, sizeChanged);
            return;
        }
        if (params == null || !isAttached) {
            return;
        }
        layoutInProgress = true;
        try {
            currentBounds = rect;
            params.x = rect.x;
            params.y = rect.y;
            params.width = rect.width;
            params.height = rect.height;
            windowManager.updateViewLayout(floatingView, params);
            if (sizeChanged) {
                perfStats.flutterResizes++;
                outlineView.invalidateOutline();
            }
            preferences.edit().putInt("x", rect.x).putInt("y", rect.y).putInt("width", rect.width).putInt("height", rect.height).apply();
        } finally {
            layoutInProgress = false;
        }
        perfStats.report();
    }

    /** Queues rect to be applied from the handler; a later call before it runs replaces it. */
    public void applyRectDeferred(FloatingRect rect, boolean sizeChanged) {
        pendingRect = rect;
        pendingSizeChanged = sizeChanged;
        if (!layoutQueued) {
            layoutQueued = true;
            handler.post(new ServiceTask(this, 4));
        }
    }

    /** Re-applies the window flags after touchEnabled changed; requestLayout also lays it out again. */
    public void refreshOverlay(boolean requestLayout) {
        if (params == null || !isAttached) {
            return;
        }
        if (touchEnabled) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        windowManager.updateViewLayout(floatingView, params);
        if (requestLayout) {
            floatingView.requestLayout();
        }
    }

    /** Called on each draw: when the view's size and the window's bounds disagree, the bounds are applied again. */
    public void refreshLayout() {
        if (floatingView == null || currentBounds == null) {
            return;
        }
        perfStats.layoutRequests++;
        if (floatingView.getWidth() > 0 && (floatingView.getWidth() != currentBounds.width || floatingView.getHeight() != currentBounds.height)) {
            perfStats.layoutApplies++;
            applyRectDeferred(currentBounds, true);
            perfStats.report();
        } else {
            perfStats.recordLayoutSkip();
        }
    }

    /** Resumes the Flutter UI and redraws the window (DispatchRunnable 5). */
    public void refreshFrame(String reason) {
        handler.post(new DispatchRunnable(5, this, reason));
    }

    /**
     * Takes the Flutter side's UI state: the interaction flags under their own names, touchEnabled
     * (posted, it changes the window flags) and danmakuMaskRects, areas in dp kept free of comments.
     */
    public void updateState(Map<String, Object> state) {
        edgePeekMode = flag(state, "edgePeekMode", edgePeekMode);
        dragIndicatorMode = flag(state, "dragIndicatorMode", dragIndicatorMode);
        bubbleMode = flag(state, "bubbleMode", bubbleMode);
        interactionLocked = flag(state, "interactionLocked", interactionLocked);
        controlsVisible = flag(state, "controlsVisible", controlsVisible);
        captureAllTouches = flag(state, "captureAllTouches", captureAllTouches);
        dragEnabled = flag(state, "dragEnabled", dragEnabled);
        if (state.get("touchEnabled") != null) {
            handler.post(new FlagDispatchTask(0, this, (Boolean) state.get("touchEnabled")));
        }
        if (state.get("danmakuMaskRects") != null && danmakuView != null) {
            float density = getResources().getDisplayMetrics().density;
            List<RectF> rects = new ArrayList<>();
            for (Object item : (List<?>) state.get("danmakuMaskRects")) {
                Map<?, ?> rect = (Map<?, ?>) item;
                rects.add(new RectF(number(rect, "left") * density, number(rect, "top") * density,
                        number(rect, "right") * density, number(rect, "bottom") * density));
            }
            danmakuView.setMaskRects(rects);
        }
    }

    /** A value of the wrong type throws, which the channel answers with UPDATE_ERROR. */
    private static boolean flag(Map<String, Object> state, String key, boolean current) {
        Object value = state.get(key);
        return value == null ? current : (Boolean) value;
    }

    private static float number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).floatValue();
    }

    /** Takes the overlay window off the screen and the Flutter view off the engine. */
    public void removeWindows() {
        if (isAttached && floatingView != null) {
            try {
                windowManager.removeView(floatingView);
            } catch (RuntimeException e) {
                Log.d(TAG, "removeView 失败: " + e.getMessage());
            }
        }
        if (outlineView != null) {
            outlineView.detachFromFlutterEngine();
        }
        isAttached = false;
        isShowing = false;
        floatingView = null;
        outlineView = null;
        danmakuView = null;
        params = null;
        currentBounds = null;
    }

    @Override
    public void onDestroy() {
        removeWindows();
        unregisterReceiver(screenStateReceiver);
        if (instance == this) {
            instance = null;
            isRunning = false;
            isShowing = false;
            isStarting = false;
        }
        super.onDestroy();
    }

    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** The bounds last applied, or else those the layout params hold; null without a window. */
    public FloatingRect currentRect() {
        return currentBounds != null ? currentBounds : queryBounds();
    }

    /** The window's bounds as its layout params hold them; null without a window. */
    public FloatingRect queryBounds() {
        return params == null ? null : new FloatingRect(params.x, params.y, params.width, params.height);
    }

    /** rect with its size within the minimum and the screen, and its position on the screen. */
    public FloatingRect clampToScreen(FloatingRect rect) {
        int width = MathUtils.clamp(rect.width, minWindowWidth, Math.max(minWindowWidth, screenWidth));
        int height = MathUtils.clamp(rect.height, minWindowHeight, Math.max(minWindowHeight, screenHeight));
        return new FloatingRect(MathUtils.clamp(rect.x, 0, Math.max(0, screenWidth - width)),
                MathUtils.clamp(rect.y, 0, Math.max(0, screenHeight - height)), width, height);
    }
}
