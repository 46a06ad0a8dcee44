/*
 * Through MainActivity's channels: start, overlay permission, the floating window's
 * show, restore and close, its geometry calls, and touch on the overlay. The screen is xhdpi
 * (density 2, 640 x 940 px), so dp and px differ.
 */
package com.example.qingcheng;

import static com.example.qingcheng.MainActivity.EXPORT_CHANNEL;
import static com.example.qingcheng.MainActivity.FLOATING_CHANNEL;
import static com.example.qingcheng.MainActivity.INTEGRITY_CHANNEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * FloatingWindowServiceV8 keeps static instance and isRunning fields. Each test here reads them
 * after its own show call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FloatingWindowTest {
    /**
     * Channel replies arrive wrapped in a one-element list, so these are the expected true and
     * false answers.
     */
    private static final List<Boolean> TRUE = Collections.singletonList(true);
    private static final List<Boolean> FALSE = Collections.singletonList(false);

    private final AppHarness app = new AppHarness();

    @Test
    public void startRegistersTheThreeChannels() {
        assertEquals(FALSE, app.call(FLOATING_CHANNEL, "isFloatingWindowRunning", null));
        // An unknown method answers null. So does a floating-channel method sent on the export
        // channel, which shows that each channel has its own handler.
        assertNull(app.call(FLOATING_CHANNEL, "noSuchMethod", null));
        assertNull(app.call(EXPORT_CHANNEL, "isFloatingWindowRunning", null));
        Object integrity = ((List<?>) app.call(INTEGRITY_CHANNEL, "getKeyId", null)).get(0);
        assertTrue(integrity instanceof Map);
        assertNull(app.call("unknown/channel", "anything", null));
    }

    @Test
    public void overlayPermissionCallsOpenTheSettingsScreens() {
        assertEquals(FALSE, app.call(FLOATING_CHANNEL, "hasOverlayPermission", null));
        // Both request methods open the overlay settings screen for this app's own package.
        for (String method : Arrays.asList("requestOverlayPermission", "openPermissionManagerSettings")) {
            assertEquals(TRUE, app.call(FLOATING_CHANNEL, method, null));
            Intent opened = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.getAction());
            assertEquals("package:com.example.qingcheng", opened.getDataString());
        }
        assertEquals(TRUE, app.call(FLOATING_CHANNEL, "openAppDetailsSettings", null));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());

        // Once the permission is granted, a request answers true without opening any screen, so
        // the next started activity is null.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(TRUE, app.call(FLOATING_CHANNEL, "hasOverlayPermission", null));
        assertEquals(TRUE, app.call(FLOATING_CHANNEL, "requestOverlayPermission", null));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    @Test
    public void showRestoreAndCloseMoveTheFlutterViewBetweenActivityAndWindow() {
        FlutterView activityView = app.activity.findViewById(FlutterActivity.FLUTTER_VIEW_ID);
        // Without the permission, show answers an error code and the service is not started.
        assertEquals("NO_PERMISSION", ((List<?>) show()).get(0));
        assertFalse(FloatingWindowServiceV8.isRunning);
        ShadowSettings.setCanDrawOverlays(true);

        // The loop runs the full show-and-stop cycle twice, once for each way of ending the
        // window.
        for (String stop : Arrays.asList("restoreAppFromFloatingWindow", "closeFloatingWindow")) {
            assertEquals(TRUE, show());
            FloatingWindowServiceV8 service = FloatingWindowServiceV8.instance;
            View window = service.floatingView;
            assertNotNull(shadowOf(service).getLastForegroundNotification());
            assertTrue(windowViews(service).contains(window));
            // The width is 400 px because the 200 dp width is multiplied by density 2.
            assertEquals(400, window.getLayoutParams().width);
            // The activity's FlutterView gives up the engine while the window's view holds that
            // same engine. Closing gives it back.
            assertNull(activityView.getAttachedFlutterEngine());
            assertSame(app.activity.getFlutterEngine(), service.outlineView.getAttachedFlutterEngine());
            assertEquals(TRUE, app.call(FLOATING_CHANNEL, "isFloatingWindowRunning", null));
            // A second show while running answers true and keeps the same service instance.
            assertEquals(TRUE, show());
            assertSame(service, FloatingWindowServiceV8.instance);

            assertEquals(TRUE, app.call(FLOATING_CHANNEL, stop, null));
            assertEquals(FALSE, app.call(FLOATING_CHANNEL, "isFloatingWindowRunning", null));
            assertFalse(windowViews(service).contains(window));
            assertSame(app.activity.getFlutterEngine(), activityView.getAttachedFlutterEngine());
        }
        // Across both rounds, the next started activity on record is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void geometryCallsChangeTheWindowInPixels() {
        ShadowSettings.setCanDrawOverlays(true);
        show();
        FloatingWindowServiceV8 service = FloatingWindowServiceV8.instance;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();

        geometry("updateFloatingWindowRect", "x", 10, "y", 20, "width", 180, "height", 100);
        // The dp arguments are doubled: 10, 20, 180, 100 become 20, 40, 360, 200 in px.
        assertBounds(params, 20, 40, 360, 200);
        geometry("updateFloatingWindowSize", "width", 250, "height", 140);
        // A size update leaves the position alone: 250 × 140 dp becomes 500 × 280 px.
        assertBounds(params, 20, 40, 500, 280);
        geometry("moveFloatingWindowBy", "dxPx", 1000, "dyPx", -5);
        // This move is already in px. An x of 20 + 1000 stops at 640 − 500 = 140, so the window
        // stays on the 640 px screen, and y becomes 40 − 5 = 35.
        assertBounds(params, 140, 35, 500, 280);

        geometry("updateFloatingWindowCornerRadius", "cornerRadiusDp", 12);
        View rounded = service.outlineView;
        // Laying out the view gives the outline provider a size. The 12 dp radius then comes out
        // as 24 px.
        rounded.layout(0, 0, 500, 280);
        Outline outline = new Outline();
        rounded.getOutlineProvider().getOutline(rounded, outline);
        assertEquals(24f, outline.getRadius(), 0f);

        geometry("updateFloatingState", "touchEnabled", false);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // Only messages sent after this point are checked, so the resumed lifecycle message must
        // come from the refresh call.
        int sent = app.dart.transcript.size();
        geometry("refreshFloatingWindowFrame", "reason", "test");
        assertTrue(app.dart.transcript.subList(sent, app.dart.transcript.size()).contains("message flutter/lifecycle AppLifecycleState.resumed"));

        // A non-boolean dragEnabled value makes the call fail with an error code instead of true.
        List<?> error = (List<?>) app.call(FLOATING_CHANNEL, "updateFloatingState", Collections.singletonMap("dragEnabled", "yes"));
        assertEquals("UPDATE_ERROR", error.get(0));
    }

    @Test
    public void dragPinchAndEdgeResizeStayOnTheScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        show();
        FloatingWindowServiceV8 service = FloatingWindowServiceV8.instance;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        // The window starts at 100, 200 px with a size of 400 × 240.
        geometry("updateFloatingWindowRect", "x", 50, "y", 100, "width", 200, "height", 120);

        touch(service, MotionEvent.ACTION_DOWN, 60, 40);
        touch(service, MotionEvent.ACTION_MOVE, 110, 40);
        touch(service, MotionEvent.ACTION_MOVE, 160, 60);
        // The expected 150, 220 is the start plus the pointer's travel from the first move (110,
        // 40) to (160, 60). The travel from the down point to the first move is not applied.
        assertBounds(params, 150, 220, 400, 240);
        touch(service, MotionEvent.ACTION_MOVE, 5000, 60);
        touch(service, MotionEvent.ACTION_UP, 5000, 60);
        // An x of 5000 stops at 640 − 400 = 240, and y keeps its 220.
        assertBounds(params, 240, 220, 400, 240);

        geometry("updateFloatingWindowRect", "x", 50, "y", 100, "width", 200, "height", 120);
        // A press at 20, 220 lies near the window's left and bottom edges. Moving to −40, 250
        // shifts the left edge by −60 (x 40, width 460) and grows the height by 30 to 270.
        touch(service, MotionEvent.ACTION_DOWN, 20, 220);
        touch(service, MotionEvent.ACTION_MOVE, -40, 250);
        assertBounds(params, 40, 200, 460, 270);
        touch(service, MotionEvent.ACTION_MOVE, -1000, 250);
        touch(service, MotionEvent.ACTION_UP, -1000, 250);
        // Dragged past the left edge, the window ends at x 0 with the screen's full 640 px width.
        assertBounds(params, 0, 200, 640, 270);

        geometry("updateFloatingWindowRect", "x", 50, "y", 100, "width", 200, "height", 120);
        touch(service, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down 100 px from the first. The next move spreads them to 200 px,
        // so the height doubles from 240 to 480, while the width ends at the 640 px screen width
        // at x 0.
        touch(service, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(service, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(640, params.width);
        assertEquals(480, params.height);
        assertEquals(0, params.x);
    }

    private Object show() {
        return app.call(FLOATING_CHANNEL, "showFloatingWindow", Map.of("windowWidth", 200, "windowHeight", 120));
    }

    private void geometry(String method, Object... keysAndValues) {
        // Keys and values alternate, so an odd count would fail on the missing last value.
        Map<Object, Object> arguments = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        assertEquals(TRUE, app.call(FLOATING_CHANNEL, method, arguments));
    }

    private static void assertBounds(WindowManager.LayoutParams params, int x, int y, int width, int height) {
        // The four values are compared as one list, so a failure shows them all together.
        assertEquals(Arrays.asList(x, y, width, height), Arrays.asList(params.x, params.y, params.width, params.height));
    }

    private static List<View> windowViews(FloatingWindowServiceV8 service) {
        // The views listed are those the window manager currently holds for the service.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /** One touch on the overlay, pointers given as x, y pairs in px. */
    private void touch(FloatingWindowServiceV8 service, int action, float... xy) {
        // Every pointer gets its index as its id. Down and event times of 0 and unit precision are
        // enough for the overlay's touch handling.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        service.floatingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        app.settle();
    }
}
