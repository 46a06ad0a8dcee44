/*
 * Packs a call that needs a target plus two arguments into a Runnable, so it can be handed to a
 * thread or handler and run later. kind selects the call. All three objects are stored as Object
 * and cast only in run, so each kind must come with the types its case expects, or run throws
 * ClassCastException. Callers pass the arguments in different orders, so several constructors
 * exist; each one fills the same three fields.
 */
package app.bidding;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeTextView;
import com.czhj.sdk.common.Database.SQLiteBuider;
import com.example.qingcheng.FloatingWindowServiceV8;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.rtb.BidResponse;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

import app.playback.CodecSession;
import app.playback.PlaybackSession;
import app.playback.SessionState;

/**
 * Kinds 0 to 18 have their own cases. Every other value, negatives included, falls to the database
 * insert in the default branch.
 */
public final class MultiArgTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public MultiArgTask(final int kind, Object target, final Object first, final Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final Object first = this.first;
        final Object target = this.target;
        final Object second = this.second;
        switch (kind) {
            // first becomes the method name and second the argument map on the Flutter channel.
            // Flutter requires channel calls on the platform main thread, so this kind must be run
            // there.
            case 0 -> {
                final boolean running = FloatingWindowServiceV8.isRunning;
                ((MethodChannel) target).invokeMethod((String) first, (Map) second);
            }
            case 1 -> {
                final String key = (String) first;
                // The fields hold the key first and the listener second, but the call takes the
                // listener first and the key second.
                final SharedPreferences.OnSharedPreferenceChangeListener listener = (SharedPreferences.OnSharedPreferenceChangeListener) second;
                ((com.belrenor.w4.b_2) target).a(listener, key);
            }
            case 2 -> DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) target, (Runnable) first, (Runnable) second);
            case 3 -> InternalImageProcessor.b((InternalImageProcessor) target, (ImageProcessor.Request) first, (CallbackToFutureAdapter.Completer) second);
            case 4 -> SurfaceProcessorNode.a((SurfaceProcessorNode) target, (SurfaceEdge) first, (Map.Entry) second);
            case 5 -> Util.c((PlaybackSession) target, (CodecSession) first, (SessionState) second);
            // Only this case leaves second uncast, so it accepts an object of any type.
            case 6 -> Util.a((CodecSession) target, (Runnable) first, second);
            case 7 -> AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) target, (Format) first, (DecoderReuseEvaluation) second);
            case 8 -> AudioTrackAudioOutput.a((AudioTrack) target, (Handler) first, (ListenerSet) second);
            case 9 -> DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) first, (Exception) second);
            case 10 -> DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) first, (KeyRequestInfo) second);
            case 11 -> com.anythink.core.common.l.d.a.d.a((com.anythink.core.common.l.d.a.d) target, (com.anythink.core.common.l.d.f) first, (com.anythink.core.common.l.d.f.a_2) second);
            case 12 -> ScopeTextView.b((ScopeTextView) target, (String) first, (String) second);
            case 13 -> com.sigmob.sdk.base.network.e.i((com.sigmob.sdk.base.network.e.a_2) target, (Exception) first, (File) second);
            case 14 -> com.sigmob.sdk.base.network.e.f((com.sigmob.sdk.base.network.e) target, (String) first, (com.sigmob.sdk.base.network.e.b_2) second);
            // This is the only case whose call takes first before target.
            case 15 -> com.sigmob.sdk.base.network.f.c((String) first, (LoadAdRequest) target, (com.sigmob.sdk.base.network.f.a_2) second);
            // Here the call receives second, a Bitmap, before first, a String.
            case 16 -> com.sigmob.sdk.base.views.b_2.c((com.sigmob.sdk.base.views.b_2) target, (Bitmap) second, (String) first);
            case 17 -> com.sigmob.sdk.mraid.a_2.c((com.sigmob.sdk.mraid.a_2) target, (String) first, (com.sigmob.sdk.mraid.c_2) second);
            case 18 -> com.sigmob.sdk.nativead.b_2.b((com.sigmob.sdk.nativead.b_2) target, (BidResponse) first, (Context) second);
            // An unknown kind therefore surfaces as a ClassCastException on the SQLiteDatabase
            // cast rather than being skipped.
            default -> com.sigmob.sdk.base.db.a_2.c((SQLiteDatabase) target, (SQLiteBuider.Insert) first, (com.sigmob.sdk.base.db.a_2.a_3) second);
        }
    }

    /**
     * Fixes kind to 0, matching the channel call in run.
     */
    public MultiArgTask(final MethodChannel target, final String first, final Map second) {
        this.kind = 0;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Parameter order is target, second, first, kind, which differs from the main constructor.
     * Passing first and second the other way round here would feed them to the wrong parameters of
     * the case that kind selects. first must be a String.
     */
    public MultiArgTask(final Object target, final Object second, final String first, final int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind to 15, the one case that takes first before target.
     */
    public MultiArgTask(final String first, final LoadAdRequest target, final com.sigmob.sdk.base.network.f.a_2 second) {
        this.kind = 15;
        this.first = first;
        this.target = target;
        this.second = second;
    }
}
