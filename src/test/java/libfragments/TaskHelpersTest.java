/*
 * Tests TaskAwaiter on a worker thread and ResultDispatch mapping a Status to a result or an
 * exception. It also round-trips ParcelableStringArray through a Parcel and EmptySerializableSet
 * through Java serialization. The awaiting helper starts the wait first and completes the task
 * from a separate thread, so the wait must block rather than find a finished task.
 */
package libfragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import apierrors.ErrorStatusException;
import apierrors.StatusException;
import app.pipeline.EmptySerializableSet;
import app.pipeline.ParcelableStringArray;
import app.pipeline.ResultDispatch;
import app.pipeline.TaskAwaiter;
import com.google.android.gms.common.api.Status;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.ResultHolder;
import tasks.ResultSink;

/** TaskAwaiter, ResultDispatch, ParcelableStringArray and EmptySerializableSet. */
@RunWith(RobolectricTestRunner.class)
public class TaskHelpersTest {

    /**
     * Submits awaitTaskResult to a one-thread executor and sleeps 50 ms so the wait has begun. It
     * then completes the task from a new thread and returns what the wait returned. Future.get
     * wraps any exception from the wait in ExecutionException. The executor is shut down in
     * finally, even when get throws.
     */
    private static Object awaitOnWorker(ResultHolder task, Runnable finisher) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<Object> waiting = worker.submit(() -> TaskAwaiter.awaitTaskResult(task));
            // The pause lets the worker start waiting. Without it the task could complete first,
            // and the blocking path would go untested.
            Thread.sleep(50);
            new Thread(finisher).start();
            return waiting.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void awaiterWaitsForAnotherThreadAndMapsTheOutcome() throws Exception {
        ResultHolder ok = new ResultHolder();
        assertEquals("done", awaitOnWorker(ok, () -> ok.setResult("done")));

        ResultHolder failed = new ResultHolder();
        Exception cause = new IllegalStateException("no");
        try {
            awaitOnWorker(failed, () -> failed.setException(cause));
            fail();
        } catch (ExecutionException wrapped) {
            // Future.get wraps the awaiter's exception, which in turn wraps the task's cause, so
            // the original is two getCause calls down.
            assertSame(cause, wrapped.getCause().getCause());
        }

        ResultHolder canceled = new ResultHolder();
        // A task marked canceled and then completed must make getTaskResult throw
        // CancellationException instead of returning null.
        canceled.canceled = true;
        canceled.setResult(null);
        try {
            TaskAwaiter.getTaskResult(canceled);
            fail();
        } catch (CancellationException expected) {
        }
        try {
            // Robolectric runs the test on the main thread, so waiting here must throw
            // IllegalStateException even though ok is already done.
            TaskAwaiter.awaitTaskResult(ok);
            fail();
        } catch (IllegalStateException onMainThread) {
        }
    }

    @Test
    public void resultDispatchSetsResultOrMatchingException() {
        ResultSink sink = new ResultSink();
        // Status code 0 counts as success, so the value becomes the task's result.
        ResultDispatch.setResultOrException(new Status(0, null), "value", sink);
        assertEquals("value", sink.task.getResult());

        ResultSink plain = new ResultSink();
        // A failing status with no PendingIntent must give exactly StatusException, which is
        // checked by class.
        ResultDispatch.setResultOrException(new Status(8, null), "value", plain);
        assertSame(StatusException.class, plain.task.getException().getClass());

        PendingIntent fix = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        ResultSink resolvable = new ResultSink();
        // A status carrying a PendingIntent gives an ErrorStatusException that holds the status,
        // so the same intent is reachable through it.
        ResultDispatch.setResultOrException(new Status(6, fix), null, resolvable);
        assertSame(fix, ((ErrorStatusException) resolvable.task.getException()).status.e);
    }

    @Test
    public void stringArrayRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new ParcelableStringArray(3, new String[] {"a", "bc"}).writeToParcel(parcel, 0);
        // The int written after the array checks that createFromParcel reads exactly what
        // writeToParcel wrote and stops before 99.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        ParcelableStringArray back = ParcelableStringArray.CREATOR.createFromParcel(parcel);
        assertEquals(3, back.versionCode);
        assertArrayEquals(new String[] {"a", "bc"}, back.strings);
        assertEquals(99, parcel.readInt());
        assertTrue(parcel.dataAvail() == 0);
        parcel.recycle();
    }

    @Test
    public void emptySerializableSetRoundTripsThroughObjectStreams() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new EmptySerializableSet());
        }
        // Read back from the bytes, the object must equal the empty set.
        assertEquals(Collections.emptySet(), new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
