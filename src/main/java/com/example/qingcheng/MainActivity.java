/*
 * The app's start: a FlutterActivity that registers three channels on its engine. The floating
 * window channel moves the Flutter UI between this activity and FloatingWindowServiceV8's overlay
 * and carries the danmaku calls; the export channel saves videos to the gallery on ioExecutor; the
 * app-integrity channel makes or reuses the keystore key and answers its id on KeyAttestation's
 * executor. It also holds the flags the floating window calls share and detaches or reattaches its
 * Flutter view.
 */
package com.example.qingcheng;

import android.util.Log;

import app.bidding.DispatchRunnable;
import app.bidding.FloatingChannelHandler;
import app.bidding.KeyAttestation;
import app.bidding.LazyProvider;
import app.bidding.NamedThreadFactory;
import app.bidding.OverlayPermissionHelper;
import app.bidding.StopCallback;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

public class MainActivity extends FlutterActivity {
    public static final String FLOATING_CHANNEL = "qingcheng/floating_window";
    public static final String EXPORT_CHANNEL = "qingcheng/gallery_export";
    public static final String INTEGRITY_CHANNEL = "qingcheng/app_integrity";
    private static final String TAG = "FloatingWindow";
    /** Request code of the overlay permission screen that OverlayPermissionHelper opens. */
    public static final int requestCode = 1001;
    /** Read by the export and integrity tasks as they start. */
    public static final int DEFAULT_ZERO = 0;

    /** True while a showFloatingWindow call is under way, so a second one answers BUSY. */
    public boolean isLaunching;
    /** Set once the floating window took the UI; the app then moves to the background. */
    public boolean pendingBackground;
    public boolean flutterDetached;
    public OverlayPermissionHelper overlayPermissionHelper;
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));

    public static void logFloatingWindow(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        overlayPermissionHelper = new OverlayPermissionHelper(this);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, FLOATING_CHANNEL).setMethodCallHandler(new FloatingChannelHandler(1, this, flutterEngine));
        MethodChannel exportChannel = new MethodChannel(messenger, EXPORT_CHANNEL);
        exportChannel.setMethodCallHandler(new FloatingChannelHandler(0, this, exportChannel));
        new MethodChannel(messenger, INTEGRITY_CHANNEL).setMethodCallHandler((call, result) -> {
            if ("getKeyId".equals(call.method)) {
                // The keystore is read off the main thread; the answer comes back on it. The key is
                // made on the first call and reused after.
                Function0<Object> keyId = () -> {
                    KeyAttestation.ensureKey();
                    return new LazyProvider(0).invoke();
                };
                KeyAttestation.executor.execute(new DispatchRunnable(0, keyId, result));
            } else {
                result.notImplemented();
            }
        });
    }

    /** Takes this activity's view off the engine, so the floating window can show it. */
    public boolean detachFlutterView(String reason) {
        try {
            FlutterView view = findViewById(FLUTTER_VIEW_ID);
            if (view == null) {
                return false;
            }
            view.detachFromFlutterEngine();
            logFloatingWindow("detachFlutterView " + reason);
            return true;
        } catch (Exception e) {
            logFloatingWindow("detachFlutterView 失败 " + reason + ": " + e.getMessage());
            return false;
        }
    }

    public void reattachFlutterView(String reason) {
        FlutterView view = findViewById(FLUTTER_VIEW_ID);
        if (view != null && view.getAttachedFlutterEngine() == null) {
            view.attachToFlutterEngine(getFlutterEngine());
        }
        flutterDetached = false;
        logFloatingWindow("reattachFlutterView " + reason);
    }

    /**
     * Stops the floating window on the service's handler; once it is gone the Flutter view comes
     * back to this activity. Without a running service the view is reattached at once.
     */
    public void shutdownFloatingWindowAndRestore(String reason, boolean restore) {
        logFloatingWindow("shutdownFloatingWindowAndRestore reason=" + reason + " restore=" + restore);
        FloatingWindowServiceV8 service = FloatingWindowServiceV8.instance;
        FloatingWindowServiceV8.sharedEngine = null;
        StopCallback callback = new StopCallback(this, reason);
        if (service != null) {
            service.handler.post(new DispatchRunnable(3, service, callback));
        } else {
            callback.invoke();
        }
    }

    public void moveAppToBackgroundSafely() {
        try {
            moveTaskToBack(true);
        } catch (Exception e) {
            logFloatingWindow("moveTaskToBack 失败: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ioExecutor.shutdown();
    }
}
