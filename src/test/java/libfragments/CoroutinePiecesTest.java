/*
 * Tests several small coroutine pieces. DeferredImpl.await either returns a finished value at once
 * or suspends and later resumes a Continuation. EmptyCoroutineContext must answer as a context
 * element, and the CoroutineStart switch map must number each start mode. MainDispatchers.main
 * must pick a main-looper dispatcher, and ChannelKt.createChannel must turn a capacity code,
 * overflow policy and third argument into a channel. Recorder keeps every result passed to
 * resumeWith so resumes can be counted and inspected.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import app.pipeline.ChannelKt;
import channels.BufferOverflow;
import channels.BufferedChannel;
import channels.RendezvousChannel;
import coroutine.CoroutineKey;
import coroutine.CoroutineStart;
import coroutine.CoroutineStartMapping;
import coroutine.DeferredImpl;
import coroutine.EmptyCoroutineContext;
import coroutine.MainDispatchers;
import handler.HandlerDispatcher;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DeferredImpl.await, MainDispatchers, the CoroutineStart mapping and ChannelKt.createChannel. */
@RunWith(RobolectricTestRunner.class)
public class CoroutinePiecesTest {

    /**
     * A Continuation that only records the results it is resumed with; its context is the standard
     * library's empty context.
     */
    static final class Recorder implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    @Test
    public void awaitReturnsAFinishedValueAndResumesAWaiterLater() {
        DeferredImpl done = new DeferredImpl(true);
        done.complete("ready");
        Recorder recorder = new Recorder();
        // With a value already completed, await returns it directly instead of suspending.
        assertEquals("ready", done.await(recorder));

        DeferredImpl lazy = new DeferredImpl(false);
        // Nothing is complete yet, so await returns COROUTINE_SUSPENDED and the recorder is
        // resumed only when complete runs, receiving the plain value 42.
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, lazy.await(recorder));
        assertTrue(recorder.results.isEmpty());
        lazy.complete(42);
        assertEquals(List.of(42), recorder.results);

        DeferredImpl failing = new DeferredImpl(true);
        assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, failing.await(recorder));
        IllegalStateException boom = new IllegalStateException("boom");
        failing.completeExceptionally(boom);
        // Both paths must rethrow the same exception: first the failure result delivered to the
        // suspended waiter, the second recorded result, then a fresh await on the already failed
        // deferred.
        for (int i = 0; i < 2; i++) {
            try {
                ResultKt.throwOnFailure(i == 0 ? recorder.results.get(1) : failing.await(recorder));
                fail();
            } catch (IllegalStateException e) {
                assertSame(boom, e);
            }
        }
    }

    @Test
    public void contextElementAndStartMapping() {
        EmptyCoroutineContext element = EmptyCoroutineContext.INSTANCE;
        // The element serves as its own key, so get with itself returns it, another key gives
        // null, and removing its key leaves the standard library's empty context.
        assertSame(element, element.get(element));
        assertNull(element.get(CoroutineKey.primary));
        assertSame(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, element.minusKey(element));
        // The switch map turns an ordinal into the case label a switch over CoroutineStart uses;
        // each mode must keep its own label from 1 to 4.
        int[] cases = CoroutineStartMapping.$SwitchMap$coroutine$CoroutineStart;
        assertEquals(1, cases[CoroutineStart.DEFAULT.ordinal()]);
        assertEquals(2, cases[CoroutineStart.ATOMIC.ordinal()]);
        assertEquals(3, cases[CoroutineStart.UNDISPATCHED.ordinal()]);
        assertEquals(4, cases[CoroutineStart.LAZY.ordinal()]);
    }

    @Test
    public void mainDelayPropertyPicksTheMainLooperDispatcher() {
        // With this property set, main must be a HandlerDispatcher on the main looper whose
        // immediate variant dispatches immediately; the property is cleared afterwards so other
        // tests do not see it.
        System.setProperty("kotlinx.coroutines.main.delay", "true");
        try {
            HandlerDispatcher main = (HandlerDispatcher) MainDispatchers.main;
            assertSame(Looper.getMainLooper(), main.handler.getLooper());
            assertTrue(main.immediate.invokeImmediately);
        } finally {
            System.clearProperty("kotlinx.coroutines.main.delay");
        }
    }

    @Test
    public void createChannelForEachCapacityCode() {
        // Code -2 with a third argument of 2 gives a plain channel of capacity 64, but with 0 and
        // DROP_LATEST a buffer of 1; -1 with SUSPEND becomes capacity 1 dropping the oldest, while
        // -1 with DROP_LATEST throws IllegalArgumentException.
        assertChannel(ChannelKt.createChannel(-2, BufferOverflow.DROP_LATEST, 2), 64, null);
        assertChannel(ChannelKt.createChannel(-2, BufferOverflow.DROP_LATEST, 0), 1, BufferOverflow.DROP_LATEST);
        assertChannel(ChannelKt.createChannel(-1, BufferOverflow.SUSPEND, 0), 1, BufferOverflow.DROP_OLDEST);
        try {
            ChannelKt.createChannel(-1, BufferOverflow.DROP_LATEST, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Code 0 with SUSPEND is a rendezvous of capacity 0, but 0 with DROP_OLDEST becomes a
        // buffer of 1; Integer.MAX_VALUE gives a plain channel, and capacity 5 keeps its policy
        // only when the third argument is 0.
        assertChannel(ChannelKt.createChannel(0, BufferOverflow.SUSPEND, 0), 0, null);
        assertChannel(ChannelKt.createChannel(0, BufferOverflow.DROP_OLDEST, 0), 1, BufferOverflow.DROP_OLDEST);
        assertChannel(ChannelKt.createChannel(Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST, 0), Integer.MAX_VALUE, null);
        assertChannel(ChannelKt.createChannel(5, BufferOverflow.DROP_OLDEST, 0), 5, BufferOverflow.DROP_OLDEST);
        assertChannel(ChannelKt.createChannel(5, BufferOverflow.DROP_OLDEST, 2), 5, null);
    }

    /**
     * A null overflow means the channel must be exactly RendezvousChannel; otherwise it must be a
     * BufferedChannel with that overflow policy.
     */
    private static void assertChannel(RendezvousChannel channel, int capacity, BufferOverflow overflow) {
        assertEquals(capacity, channel.capacity);
        if (overflow == null) {
            assertSame(RendezvousChannel.class, channel.getClass());
        } else {
            assertEquals(overflow, ((BufferedChannel) channel).onBufferOverflow);
        }
    }
}
