/*
 * Through MainActivity's channels: the danmaku calls on the floating window's
 * DanmakuView, the gallery export (a plain copy and a DASH package merged into MKV) and the
 * app-integrity key. Robolectric gives a TextureView no surface, so DrawnTextureView hands the
 * frame callback a canvas that records its text; the gallery and the keystore are DeviceStandIns'.
 */
package com.example.qingcheng;

import static com.example.qingcheng.MainActivity.EXPORT_CHANNEL;
import static com.example.qingcheng.MainActivity.FLOATING_CHANNEL;
import static com.example.qingcheng.MainActivity.INTEGRITY_CHANNEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.provider.MediaStore;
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

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * The class-level Config makes every TextureView in these tests use DrawnTextureView. Each test
 * method gets its own instance, so the field below builds a fresh AppHarness for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DanmakuExportIntegrityTest.DrawnTextureView.class)
public class DanmakuExportIntegrityTest {
    /**
     * This is the reply that the danmaku helper requires from every floating-channel call: a
     * one-element list holding true.
     */
    private static final List<Boolean> TRUE = Collections.singletonList(true);
    /**
     * RED and GREEN are opaque ARGB ints. A queued comment keeps its colour exactly as given. When
     * drawn at 0.92 opacity, the fill's alpha is asserted as 234, just under 0.92 × 255 = 234.6.
     * At 0.5 opacity it is asserted as 127.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    private final AppHarness app = new AppHarness();

    /** TextureView's surface, which Robolectric lacks: lockCanvas hands out the recording canvas. */
    @Implements(TextureView.class)
    public static class DrawnTextureView extends ShadowTextureView {
        /**
         * This field is static, so every TextureView shares one recording canvas. The test sets it
         * before the surface is announced; until then lockCanvas returns null.
         */
        static Canvas canvas;

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            // The same canvas is handed out for every frame, whatever dirty rectangle is asked
            // for.
            return canvas;
        }

        /**
         * Posting does nothing, so the recording list holds every drawText call from every frame.
         */
        @Implementation
        protected void unlockCanvasAndPost(Canvas posted) {
        }
    }

    /**
     * The screen is 360 × 800 dp, the same size as the window passed to showFloatingWindow.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void danmakuCommentsQueueTakeLanesScrollAndHideWithoutTouchingTheWindow() {
        // Without this permission showFloatingWindow replies NO_PERMISSION instead of true, and
        // the danmaku helper's assertion fails.
        ShadowSettings.setCanDrawOverlays(true);
        danmaku("showFloatingWindow", Map.of("windowWidth", 360, "windowHeight", 800));
        FloatingWindowServiceV8 service = FloatingWindowServiceV8.instance;
        DanmakuView view = service.danmakuView;
        List<Object[]> drawn = new ArrayList<>();
        // Each recorded entry holds text, x, y, colour and style. The colour joins the paint's RGB
        // bits with its alpha in the top byte, so red at alpha 234 is recorded as 0xEAFF0000.
        DrawnTextureView.canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(new Object[] {text, x, y, paint.getColor() & 0xFFFFFF | paint.getAlpha() << 24, paint.getStyle()});
            }
        };

        // Blank texts and batch entries without text stay out; past 1600 the oldest go.
        danmaku("addDanmaku", Map.of("text", "  first ", "color", RED, "type", 0));
        // The entry "  first " above is queued as "first", so text is trimmed before it is queued.
        danmaku("addDanmaku", Map.of("text", "   "));
        // Both "mode" and "type" set the position: "second" gets 0 and "top" gets 1. The map
        // without text is dropped. "top" has no colour and queues as -1, which is 0xFFFFFFFF.
        danmaku("addDanmakuBatch", List.of(Map.of("text", "second", "color", GREEN, "mode", 0), Map.of("color", GREEN), Map.of("text", "top", "type", 1)));
        List<String> queued = new ArrayList<>();
        for (CommentData comment : view.pendingQueue) {
            queued.add(comment.getText() + "/" + comment.getColor() + "/" + comment.getPosition());
        }
        assertEquals(List.of("first/" + RED + "/0", "second/" + GREEN + "/0", "top/-1/1"), queued);
        List<Map<String, Object>> flood = new ArrayList<>();
        // There are three queued entries plus 1700 new ones, 1703 in all. Keeping the newest 1600
        // drops 103: the three earlier comments and c0 to c99. That leaves c100 at the front.
        for (int i = 0; i < 1700; i++) {
            flood.add(Map.of("text", "c" + i));
        }
        danmaku("addDanmakuBatch", flood);
        assertEquals(1600, view.pendingQueue.size());
        assertEquals("c100", view.pendingQueue.first().getText());
        // Clearing here means the frames below draw only the two comments added next.
        danmaku("clearDanmaku", null);
        assertTrue(view.pendingQueue.isEmpty());

        // Frames come every 16 ms of the looper's clock, as a display's would.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        danmaku("addDanmaku", Map.of("text", "first", "color", RED));
        danmaku("addDanmaku", Map.of("text", "second", "color", GREEN));
        // The view's own listener is told that a surface exists, as a real TextureView would do.
        // Robolectric never makes one.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        frames(100);
        // Active items are keyed by text, so the texts in each test are kept distinct.
        Map<String, WindowGeometry> items = active(view);
        assertEquals(2, items.size());
        assertNotEquals(items.get("first").lane, items.get("second").lane);
        // Drawn at the default opacity, 0.92.
        assertEquals(Color.argb(234, 255, 0, 0), drawnFill(drawn, "first"));
        assertEquals(Color.argb(234, 0, 255, 0), drawnFill(drawn, "second"));
        // The current x is saved so the later checks can show that comments scroll towards smaller
        // x.
        float x = items.get("first").x;
        frames(50);
        assertTrue(items.get("first").x < x);
        x = items.get("first").x;

        // The lanes follow a new font, the comments keep their colours and take the opacity.
        danmaku("updateDanmakuOption", Map.of("fontSize", 24, "lineHeight", 2.0, "opacity", 0.5));
        frames(50);
        assertEquals(RED, items.get("first").color);
        assertEquals(Color.argb(127, 0, 255, 0), drawnFill(drawn, "second"));
        assertTrue(items.get("first").x < x);

        danmaku("pauseDanmaku", null);
        x = items.get("first").x;
        int count = drawn.size();
        frames(50);
        // A delta of 0 demands the exact same x. Together with the unchanged draw count, this
        // shows that a paused view neither moves nor draws.
        assertEquals(x, items.get("first").x, 0f);
        assertEquals(count, drawn.size());
        danmaku("resumeDanmaku", null);
        frames(50);
        assertTrue(items.get("first").x < x);

        // The window flags are captured before hiding, to show that visibility leaves the window's
        // flags and touch handling as they were.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        int flags = params.flags;
        danmaku("setDanmakuVisible", false);
        assertTrue(view.getActiveItems().isEmpty());
        count = drawn.size();
        // A comment added while hidden draws nothing in 50 ms. Drawing resumes once the view is
        // made visible again.
        danmaku("addDanmaku", Map.of("text", "hidden"));
        frames(50);
        assertEquals(count, drawn.size());
        assertTrue(service.touchEnabled);
        assertEquals(flags, params.flags);
        danmaku("setDanmakuVisible", true);
        frames(50);
        assertTrue(drawn.size() > count);

        // The smallest font and line height over the whole window give more lanes than the view keeps.
        danmaku("updateDanmakuOption", Map.of("fontSize", 10, "lineHeight", 1.0, "area", 1.0));
        frames(50);
        // The lane count is asserted as 48 for this window.
        assertEquals(48, view.computeLaneCount());
    }

    @Test
    public void exportCopiesAFileOrMergesADashPackageIntoTheGallery() throws Exception {
        File clip = new File(app.activity.getCacheDir(), "clip.webm");
        Files.write(clip.toPath(), "webm bytes".getBytes(StandardCharsets.US_ASCII));
        assertEquals(List.of("content://media/external/video/media/1"), export(clip.getPath(), "", false, 7));
        assertEquals("video/webm", app.media.rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("webm bytes", new String(stored(1), StandardCharsets.US_ASCII));
        assertTrue(app.dart.transcript.contains("call qingcheng/gallery_export exportProgress {requestId=7, progress=1.0}"));

        // A string requestId is echoed as it was given. With an empty displayName, the merged file
        // is named after the input folder with an .mkv ending.
        assertEquals(List.of("content://media/external/video/media/2"), export(new File("src/test/resources/dash").getAbsolutePath(), "", true, "m"));
        assertEquals("dash.mkv", app.media.rows.get(1).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("video/x-matroska", app.media.rows.get(1).getAsString(MediaStore.MediaColumns.MIME_TYPE));
        List<String> mkv = new ArrayList<>();
        // A one-element array carries the cluster time through the recursion. A time-value element
        // seen in one cluster then applies to the blocks that follow it.
        ebml(ByteBuffer.wrap(stored(2)), new long[1], mkv);
        assertEquals(List.of("codec V_MPEG4/ISO/AVC", "private 01640028", "b0 320", "ba 180", "codec A_AAC", "private 1190",
                "rate 48000.0", "9f 2", "e7 0", "block 1 0 key V0", "block 2 0 key A0", "block 1 500 - V1", "block 2 500 key A1",
                "e7 1000", "block 1 1000 key V2", "block 2 1000 key A2"), mkv);
        assertTrue(app.dart.transcript.contains("call qingcheng/gallery_export exportProgress {requestId=m, progress=1.0}"));

        // A missing input answers with an error code and adds no gallery row, so the count stays
        // at 2.
        List<?> missing = (List<?>) app.call(EXPORT_CHANNEL, "exportToGallery", Map.of("inputPath", "/missing.mp4", "requestId", 8));
        assertEquals("DOWNLOAD_EXPORT_FAILED", missing.get(0));
        assertEquals(2, app.media.rows.size());
    }

    @Test
    public void integrityKeyIsMadeOnceAndAnsweredByItsId() throws Exception {
        assertEquals(List.of(Map.of("client_status", "native_error", "proof_level", "unverified")), app.call(INTEGRITY_CHANNEL, "getKeyId", null));
        Security.addProvider(new DeviceStandIns.AndroidKeyStore());
        try {
            Object first = app.call(INTEGRITY_CHANNEL, "getKeyId", null);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The expected id is the SHA-256 of the public key's encoding. It is padded to 64 hex
            // digits because BigInteger drops leading zero bytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyStore.getCertificate("sunshine_app_integrity_v1").getPublicKey().getEncoded());
            assertEquals(List.of(Map.of("key_id", String.format("%064x", new BigInteger(1, digest)))), first);
            // The second call gives the same id while the store holds one key, so the key is made
            // once and then reused.
            assertEquals(first, app.call(INTEGRITY_CHANNEL, "getKeyId", null));
            assertEquals(1, DeviceStandIns.AndroidKeyStore.KEYS.size());
        } finally {
            // Security providers and KEYS are global to the JVM. Both are reset so that later
            // tests start without a key.
            Security.removeProvider("AndroidKeyStore");
            DeviceStandIns.AndroidKeyStore.KEYS.clear();
        }
    }

    private void danmaku(String method, Object arguments) {
        assertEquals(TRUE, app.call(FLOATING_CHANNEL, method, arguments));
    }

    /**
     * Map.of refuses nulls, so all four arguments must be non-null.
     */
    private Object export(String inputPath, String displayName, boolean merge, Object requestId) {
        return app.call(EXPORT_CHANNEL, "exportToGallery", Map.of("inputPath", inputPath, "displayName", displayName, "merge", merge, "requestId", requestId));
    }

    private byte[] stored(long id) throws Exception {
        try (InputStream in = app.activity.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id))) {
            return in.readAllBytes();
        }
    }

    /** Lists an MKV's track fields and blocks ("block track time key data"), going into the elements that hold them. */
    private static void ebml(ByteBuffer in, long[] clusterTime, List<String> out) {
        while (in.hasRemaining()) {
            long id = vint(in, true);
            // The body ends at its stated size past the size field. The duplicate limited to that
            // end keeps reads from running into the next element.
            int end = (int) (vint(in, false) + in.position());
            ByteBuffer body = in.duplicate().limit(end);
            if (id == 0x18538067L || id == 0x1654AE6BL || id == 0xAE || id == 0xE0 || id == 0xE1 || id == 0x1F43B675L) {
                // slice gives the children a buffer that starts at zero and ends with the parent's
                // body.
                ebml(body.slice(), clusterTime, out);
            } else if (id == 0x86) {
                out.add("codec " + StandardCharsets.US_ASCII.decode(body));
            } else if (id == 0x63A2) {
                out.add("private " + HexFormat.of().formatHex(bytes(body)));
            } else if (id == 0xB0 || id == 0xBA || id == 0x9F || id == 0xE7) {
                // The body is read as an unsigned big-endian integer, so the bytes 01 40 give 320.
                long value = new BigInteger(1, bytes(body)).longValue();
                clusterTime[0] = id == 0xE7 ? value : clusterTime[0];
                out.add(Long.toHexString(id) + " " + value);
            } else if (id == 0xB5) {
                // getDouble reads eight bytes as a big-endian double, which the ByteBuffer uses by
                // default.
                out.add("rate " + body.getDouble());
            } else if (id == 0xA3) {
                // The first byte's low seven bits give the track. A signed 16-bit offset is added
                // to the cluster time. In the flags byte, the top bit marks a key frame, and the
                // remaining bytes are printed as text.
                int track = body.get() & 0x7F;
                long time = clusterTime[0] + body.getShort();
                out.add("block " + track + " " + time + ((body.get() & 0x80) != 0 ? " key " : " - ") + StandardCharsets.US_ASCII.decode(body));
            }
            in.position(end);
        }
    }

    /** An EBML number: its length is told by the first byte's leading zeros; an id keeps that marker. */
    private static long vint(ByteBuffer in, boolean id) {
        int first = in.get() & 0xFF;
        // numberOfLeadingZeros counts 24 bits above the byte, so subtracting 23 gives the byte's
        // own leading zeros plus one. For example, 0x81 gives length 1 and, as a size, value 1.
        // The bytes 0x40 0x02 give length 2, mask 0x3F, and value 2.
        int length = Integer.numberOfLeadingZeros(first) - 23;
        long value = id ? first : first & (0xFF >> length);
        for (int i = 1; i < length; i++) {
            value = value << 8 | (in.get() & 0xFF);
        }
        return value;
    }

    private static byte[] bytes(ByteBuffer body) {
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        return bytes;
    }

    private void frames(long millis) {
        // Advancing the main looper's clock runs every task that falls due, including the 16 ms
        // frame callbacks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Map<String, WindowGeometry> active(DanmakuView view) {
        Map<String, WindowGeometry> items = new HashMap<>();
        for (WindowGeometry item : view.getActiveItems()) {
            items.put(item.text, item);
        }
        return items;
    }

    /** The colour the last fill of text was drawn in. */
    private static int drawnFill(List<Object[]> drawn, String text) {
        // The search runs backwards, so the newest fill wins and stroke entries of the same text
        // are passed over.
        for (int i = drawn.size() - 1; i >= 0; i--) {
            if (drawn.get(i)[0].equals(text) && drawn.get(i)[4] == Paint.Style.FILL) {
                return (int) drawn.get(i)[3];
            }
        }
        throw new AssertionError(text + " was not drawn");
    }
}
