/*
 * Tests small helpers under Robolectric. FrameTimer is checked for when it logs a report and
 * resets its counters, both by record count and by elapsed clock time, and for its start and close
 * timing. Its reports are counted as log entries under the FrameTimer tag. Other tests cover
 * LifecycleCloseable closing only on destroy, ByteData copying and printing, and NumberFormatUtils
 * rounding and unit widths. The rest cover enum $ENTRIES, a pass-through int operator,
 * AndroidExceptionHandler's key and its calls under API 27, and BoundCallback removing a posted
 * runnable or releasing a lock.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.icu.number.LocalizedNumberFormatter;
import android.icu.number.NumberFormatter;
import android.icu.number.Precision;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycling;
import app.bytes.ByteData;
import app.exception.AndroidExceptionHandler;
import app.exception.BoundCallback;
import app.lifecycle.LifecycleCloseable;
import app.nativerender.FrameTimer;
import app.nativerender.NoOpFrameTimer;
import app.ops.DelegatingIntOperator;
import coroutine.CoroutineKey;
import handler.HandlerDispatcher;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.meta.Visibility;
import numberformat.NumberFormatUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import sync.SyncLock;
import task.PostedRunnable;

/** The small helpers of kotlin.meta, numberformat, app.ops, app.lifecycle, app.exception, app.bytes and FrameTimer. */
@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    /**
     * Each report is one log line under the FrameTimer tag, so the number of lines is the number
     * of reports.
     */
    private static long reports() {
        return ShadowLog.getLogsForTag("FrameTimer").size();
    }

    @Test
    public void frameTimerCountsReportsAndResets() {
        FrameTimer timer = new FrameTimer("decode");
        // 49 records, of 10 through 490, stay below the report point, so nothing is logged yet.
        for (int i = 1; i <= 49; i++) {
            timer.record(i * 10L);
        }
        assertEquals(0, reports());
        // The 50th record triggers the first report. Count, min and max still reflect all 50
        // values afterwards, with min 5 and max 490.
        timer.record(5L);
        assertEquals(1, reports());
        assertEquals(50, timer.count);
        assertEquals(5L, timer.minValue);
        assertEquals(490L, timer.maxValue);

        // Once a second has passed, the next record starts a fresh window, so count is 1 and max
        // is 7 rather than 490.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        timer.record(7L);
        assertEquals(1, timer.count);
        assertEquals(7L, timer.maxValue);
        // The test expects a report every 50 records and a reset to 0 at 500. Counts 2 through 500
        // here cross 10 multiples of 50, which takes the reports from 1 to 11.
        for (int i = 0; i < 499; i++) {
            timer.record(1L);
        }
        assertEquals(0, timer.count);
        assertEquals(11, reports());

        // close without a prior start must throw IllegalStateException.
        try {
            timer.close();
            fail();
        } catch (IllegalStateException expected) {
        }
        timer.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(3));
        timer.close();
        // 3 ms of clock time is expected to be recorded as 3000, that is, in microseconds.
        assertEquals(3000L, timer.maxValue);
        // The no-op timer's close must not throw, even though start was never called.
        NoOpFrameTimer.INSTANCE.close();
    }

    @Test
    public void lifecycleCloseableClosesOnDestroyOnly() {
        AtomicInteger closed = new AtomicInteger();
        // The lambda is the closeable, so each close increments the counter; Lifecycling wraps it
        // as an observer.
        LifecycleCloseable closeable = closed::incrementAndGet;
        LifecycleEventObserver observer = Lifecycling.lifecycleEventObserver(closeable);
        // ON_STOP must not close it; only ON_DESTROY may. The owner lambda returns null because
        // the observer is not expected to query its lifecycle.
        observer.onStateChanged(() -> null, Lifecycle.Event.ON_STOP);
        assertEquals(0, closed.get());
        observer.onStateChanged(() -> null, Lifecycle.Event.ON_DESTROY);
        assertEquals(1, closed.get());
    }

    @Test
    public void byteDataNumbersAndVisibility() {
        byte[] raw = {0x0a, (byte) 0xff};
        ByteData data = ByteData.of(raw);
        // Changing the source array after of must not change data, so of is expected to copy its
        // input. The later assertNotEquals confirms that the changed array makes a different
        // value.
        raw[0] = 1;
        assertEquals(ByteData.of(new byte[] {0x0a, (byte) 0xff}), data);
        assertEquals(ByteData.of(new byte[] {0x0a, (byte) 0xff}).hashCode(), data.hashCode());
        assertNotEquals(ByteData.of(raw), data);
        // toString prints the bytes as lowercase hex inside Bytes(...).
        assertEquals("Bytes(0aff)", data.toString());

        var whole = NumberFormatter.withLocale(Locale.US).precision(Precision.integer());
        // Integer precision rounds 2.5 half-even by default, giving 2; withHalfUpRounding must
        // give 3.
        assertEquals("2", whole.format(2.5).toString());
        assertEquals("3", ((LocalizedNumberFormatter) NumberFormatUtils.withHalfUpRounding(whole)).format(2.5).toString());
        var meters = NumberFormatter.withLocale(Locale.US).unit(MeasureUnit.METER);
        // The full unit width spells out the plural name, while the narrow width gives the short
        // symbol with no space.
        assertEquals("3 meters", ((LocalizedNumberFormatter) NumberFormatUtils.withFullUnitName(meters)).format(3).toString());
        assertEquals("3m", ((LocalizedNumberFormatter) NumberFormatUtils.withNarrowUnit(meters)).format(3).toString());

        assertEquals(List.of(Visibility.values()), ReflectionHelpers.getStaticField(Visibility.class, "$ENTRIES"));
        // The operator must return its input unchanged, 7 for 7.
        assertEquals(7, new DelegatingIntOperator().applyAsInt(7));
    }

    @Test
    public void exceptionHandlerAndBoundCallback() throws Exception {
        AndroidExceptionHandler handler = new AndroidExceptionHandler();
        // The handler's key must be the shared CoroutineKey.primary object itself.
        assertSame(CoroutineKey.primary, handler.getKey());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 27 so the handler runs as on API 27. It is restored in finally so that
        // later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            // This JVM's Thread has no pre-handler, so the lookup finds none and the call does nothing.
            handler.handleUncaughtException(new RuntimeException("x"));
            handler.handleUncaughtException(new RuntimeException("y"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        AtomicInteger ran = new AtomicInteger();
        PostedRunnable posted = ran::incrementAndGet;
        HandlerDispatcher dispatcher = new HandlerDispatcher(new Handler(Looper.getMainLooper()), false);
        dispatcher.handler.postDelayed(posted, 100);
        // A BoundCallback with selector 0 is expected to remove the posted runnable from the
        // dispatcher's handler. The runnable then never runs, even after the looper idles well
        // past its 100 ms delay.
        new BoundCallback(0, dispatcher, posted).invoke(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ran.get());

        Object[] releasedBy = {"none"};
        // The lock records the owner it is released with. It starts as none, so a release with
        // null is visible.
        SyncLock lock = owner -> releasedBy[0] = owner;
        // Selector 1 is expected to release the lock with a null owner, whatever exception is
        // passed in.
        new BoundCallback(1, lock, null).invoke(new RuntimeException());
        assertEquals(null, releasedBy[0]);
    }
}
