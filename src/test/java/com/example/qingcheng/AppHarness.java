/*
 * Runs the app under Robolectric the way the system would: starts MainActivity, sends method
 * calls to its channels from the Dart side of the Flutter stand-in, and runs what the app asks
 * for in between (main-thread tasks, the floating window service it starts and stops). The
 * gallery's MediaStore is DeviceStandIns' provider.
 */
package com.example.qingcheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public final class AppHarness {
    /** What call returns while no reply has come. */
    public static final Object NO_REPLY = new Object();

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
    public final DeviceStandIns.MediaStoreProvider media = DeviceStandIns.installMediaStore();
    private ServiceController<? extends android.app.Service> service;

    public AppHarness() {
        // The service's state is static and would outlive a test that stopped early.
        FloatingWindowServiceV8.instance = null;
        FloatingWindowServiceV8.isRunning = false;
        FloatingWindowServiceV8.isShowing = false;
        FloatingWindowServiceV8.sharedEngine = null;
    }

    /** Sends one call and returns its reply envelope, waiting up to five seconds for a late one. */
    public Object call(String channel, String method, Object arguments) {
        Object[] reply = {NO_REPLY};
        dart.handleMessageFromDart(channel, new MethodCall(method, arguments), envelope -> reply[0] = envelope);
        long deadline = System.currentTimeMillis() + 5000;
        do {
            settle();
        } while (reply[0] == NO_REPLY && System.currentTimeMillis() < deadline && pause());
        return reply[0];
    }

    /** Runs the main thread's queue and creates, starts or destroys the services the app asked for. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends android.app.Service> type = FloatingWindowServiceV8.class.getName().equals(intent.getComponent().getClassName())
                    ? FloatingWindowServiceV8.class : FloatingWindowService.class;
            service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }
}
