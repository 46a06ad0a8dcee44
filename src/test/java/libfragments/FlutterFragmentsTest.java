/*
 * Exercises Flutter plugin pieces against a DartExecutor that records each reply and outgoing
 * message in its transcript list. EventSinkHandler must send events only between a listen and a
 * cancel from the Dart side. StreamListener must hold a sink only while it is listened to. Two
 * enums must expose their values as the $ENTRIES list. A second test checks that FTXContextWrapper
 * registers a receiver with the not-exported flag, and that the receiver gets only the matching
 * action.
 */
package libfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import audio.EventSinkHandler;
import audio.PlayerMode;
import audio.ReleaseMode;
import com.tencent.vod.flutter.tools.FTXContextWrapper;
import eventstream.StreamListener;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Flutter plugin fragments on the Flutter stand-in's EventChannel. */
@RunWith(RobolectricTestRunner.class)
public class FlutterFragmentsTest {

    @Test
    public void eventSinkHandlerSendsTaggedMapsWhileListened() {
        DartExecutor dart = new DartExecutor();
        EventSinkHandler handler = new EventSinkHandler(new EventChannel(dart, "audio/events"));
        // This event is sent before any listen, so nothing for it may appear in the transcript.
        handler.sendEvent("early", new HashMap());
        // listen makes the channel hand its stream handler a sink, and the reply is recorded as
        // success null.
        dart.handleMessageFromDart("audio/events", new MethodCall("listen", null), null);
        HashMap params = new HashMap();
        params.put("pos", 5);
        // The caller's own event entry is expected to be overwritten by the event name, as
        // event=seek in the transcript shows, while pos is kept.
        params.put("event", "old");
        handler.sendEvent("seek", params);
        handler.sendEvent("done", new HashMap());
        dart.handleMessageFromDart("audio/events", new MethodCall("cancel", null), null);
        // After cancel there is no sink, so this event is dropped too.
        handler.sendEvent("late", new HashMap());
        assertEquals(List.of(
                "reply audio/events listen: success null",
                "message audio/events [{pos=5, event=seek}]",
                "message audio/events [{event=done}]",
                "reply audio/events cancel: success null"), dart.transcript);

        StreamListener listener = new StreamListener();
        // setStreamHandler binds the listener to this channel name. A listen from Dart sets its
        // eventSink, and a cancel clears it to null.
        new EventChannel(dart, "stream").setStreamHandler(listener);
        dart.handleMessageFromDart("stream", new MethodCall("listen", null), null);
        assertNotNull(listener.eventSink);
        dart.handleMessageFromDart("stream", new MethodCall("cancel", null), null);
        assertNull(listener.eventSink);

        // $ENTRIES is a synthetic static field, so it is read by reflection; it must list the
        // constants in values() order.
        assertEquals(List.of(PlayerMode.values()), ReflectionHelpers.getStaticField(PlayerMode.class, "$ENTRIES"));
        assertEquals(List.of(ReleaseMode.values()), ReflectionHelpers.getStaticField(ReleaseMode.class, "$ENTRIES"));
    }

    @Test
    public void receiverRegisteredForNotExportGetsTheAppsBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // The filter accepts only vod.state, so the other broadcast must not reach the receiver.
        FTXContextWrapper.registerReceiverForNotExport(app, receiver, new IntentFilter("vod.state"));
        // The first registered receiver's flags must be exactly RECEIVER_NOT_EXPORTED.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags);
        app.sendBroadcast(new Intent("vod.state"));
        app.sendBroadcast(new Intent("other"));
        // Broadcasts are delivered on the main looper, so the looper is idled before checking what
        // arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("vod.state"), received);
    }
}
