/*
 * APP-6 through MainActivity's channels: the danmaku calls on the floating window's DanmakuView.
 * Robolectric gives a TextureView no surface, so DrawnTextureView hands the frame callback a
 * canvas that records its text.
 */
package com.example.qingcheng;

import static com.example.qingcheng.MainActivity.FLOATING_CHANNEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.WindowManager;

import app.bidding.CommentData;
import app.bidding.DanmakuView;
import app.bidding.WindowGeometry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextureView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DanmakuExportIntegrityTest.DrawnTextureView.class)
public class DanmakuExportIntegrityTest {
    private static final List<Boolean> TRUE = Collections.singletonList(true);
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    private final AppHarness app = new AppHarness();

    /** TextureView's surface, which Robolectric lacks: lockCanvas hands out the recording canvas. */
    @Implements(TextureView.class)
    public static class DrawnTextureView extends ShadowTextureView {
        static Canvas canvas;

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            return canvas;
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas posted) {
        }
    }

    @Test
    public void danmakuCommentsQueueTakeLanesScrollAndHideWithoutTouchingTheWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        danmaku("showFloatingWindow", Map.of("windowWidth", 300, "windowHeight", 200));
        FloatingWindowServiceV8 service = FloatingWindowServiceV8.instance;
        DanmakuView view = service.danmakuView;
        List<Object[]> drawn = new ArrayList<>();
        DrawnTextureView.canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(new Object[] {text, x, y, paint.getColor() & 0xFFFFFF | paint.getAlpha() << 24, paint.getStyle()});
            }
        };

        // Blank texts and batch entries without text stay out; past 1600 the oldest go.
        danmaku("addDanmaku", Map.of("text", "  first ", "color", RED, "type", 0));
        danmaku("addDanmaku", Map.of("text", "   "));
        danmaku("addDanmakuBatch", List.of(Map.of("text", "second", "color", GREEN, "mode", 0), Map.of("color", GREEN), Map.of("text", "top", "type", 1)));
        List<String> queued = new ArrayList<>();
        for (CommentData comment : view.pendingQueue) {
            queued.add(comment.getText() + "/" + comment.getColor() + "/" + comment.getPosition());
        }
        assertEquals(List.of("first/" + RED + "/0", "second/" + GREEN + "/0", "top/-1/1"), queued);
        List<Map<String, Object>> flood = new ArrayList<>();
        for (int i = 0; i < 1700; i++) {
            flood.add(Map.of("text", "c" + i));
        }
        danmaku("addDanmakuBatch", flood);
        assertEquals(1600, view.pendingQueue.size());
        assertEquals("c100", view.pendingQueue.first().getText());
        danmaku("clearDanmaku", null);
        assertTrue(view.pendingQueue.isEmpty());

        // Frames come every 16 ms of the looper's clock, as a display's would.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        danmaku("addDanmaku", Map.of("text", "first", "color", RED));
        danmaku("addDanmaku", Map.of("text", "second", "color", GREEN));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        frames(100);
        Map<String, WindowGeometry> items = active(view);
        assertEquals(2, items.size());
        assertNotEquals(items.get("first").mode, items.get("second").mode);
        // Drawn at the default opacity, 0.92.
        assertEquals(Color.argb(234, 255, 0, 0), drawnFill(drawn, "first"));
        assertEquals(Color.argb(234, 0, 255, 0), drawnFill(drawn, "second"));
        float x = items.get("first").scale;
        frames(50);
        assertTrue(items.get("first").scale < x);
        x = items.get("first").scale;

        // The lanes follow a new font, the comments keep their colours and take the opacity.
        danmaku("updateDanmakuOption", Map.of("fontSize", 24, "lineHeight", 2.0, "opacity", 0.5));
        frames(50);
        assertEquals(RED, items.get("first").index);
        assertEquals(Color.argb(127, 0, 255, 0), drawnFill(drawn, "second"));
        assertTrue(items.get("first").scale < x);

        danmaku("pauseDanmaku", null);
        x = items.get("first").scale;
        int count = drawn.size();
        frames(50);
        assertEquals(x, items.get("first").scale, 0f);
        assertEquals(count, drawn.size());
        danmaku("resumeDanmaku", null);
        frames(50);
        assertTrue(items.get("first").scale < x);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        int flags = params.flags;
        danmaku("setDanmakuVisible", false);
        assertTrue(view.getActiveItems().isEmpty());
        count = drawn.size();
        danmaku("addDanmaku", Map.of("text", "hidden"));
        frames(50);
        assertEquals(count, drawn.size());
        assertTrue(service.touchEnabled);
        assertEquals(flags, params.flags);
        danmaku("setDanmakuVisible", true);
        frames(50);
        assertTrue(drawn.size() > count);
    }

    private void danmaku(String method, Object arguments) {
        assertEquals(TRUE, app.call(FLOATING_CHANNEL, method, arguments));
    }

    private void frames(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Map<String, WindowGeometry> active(DanmakuView view) {
        Map<String, WindowGeometry> items = new HashMap<>();
        for (WindowGeometry item : view.getActiveItems()) {
            items.put(item.label, item);
        }
        return items;
    }

    /** The colour the last fill of text was drawn in. */
    private static int drawnFill(List<Object[]> drawn, String text) {
        for (int i = drawn.size() - 1; i >= 0; i--) {
            if (drawn.get(i)[0].equals(text) && drawn.get(i)[4] == Paint.Style.FILL) {
                return (int) drawn.get(i)[3];
            }
        }
        throw new AssertionError(text + " was not drawn");
    }
}
