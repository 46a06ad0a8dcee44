/*
 * Packs a numbered operation together with a target and an argument into one Runnable, so a single
 * class can be posted to handlers or executors for many different jobs. run() switches on selector
 * and casts target and argument to the types that branch expects, so a mismatched pair throws
 * ClassCastException. Branches 0 and 1 work as a pair: 0 computes a value and posts a branch 1
 * instance to KeyAttestation.mainHandler, which delivers that value to a Flutter
 * MethodChannel.Result. Branches 2 to 5 change the danmaku view and the static state of
 * FloatingWindowServiceV8. The remaining branches each forward their pair to one call on a library
 * or SDK type.
 */
package app.bidding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.camera.core.impl.utils.Threads
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeTextView
import com.beizi.fusion.te
import com.example.qingcheng.FloatingWindowServiceV8
import com.belrenor.sdk.basead.ui.FullScreenATView
import com.varbto.utils.anr.AnrHandler
import com.velrilio.sdk.host.PluginManager
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.EmptyCoroutineContext

/**
 * selector picks the branch in run(), and target and argument mean different things per branch;
 * any selector outside 0 to 28, including negatives, falls to the final else branch.
 */
class DispatchRunnable(val selector: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Stores value as target and result as argument, which is the layout branches 1 and 6 read, so
     * callers can pass the result first.
     */
    constructor(result: MethodChannel.Result, value: Any?, selector: Int) : this(selector, value, result)
    override fun run() {
                when {
                    selector == 0 -> {
                            // target must be a no-argument function; its return value, whatever
                            // its type, is passed on unchanged as the reply.
                            val task = target as Function0<*>
                            val value = try {
                                task.invoke()
                            } catch (th: Exception) {
                                // The fallback map is sent as a normal success value, so the
                                // Flutter side gets a map describing the failure instead of a
                                // channel error.
                                mapOf(
                                    "client_status" to "native_error",
                                    "proof_level" to "unverified"
                                )
                            }
                            // The reply is re-posted to KeyAttestation.mainHandler rather than
                            // sent here, so success() runs on that handler's thread whatever
                            // thread ran the task.
                            KeyAttestation.mainHandler.post(DispatchRunnable(argument as MethodChannel.Result, value, 1))
                    }
                    selector == 1 -> {
                            (argument as MethodChannel.Result).success(target)
                    }
                    // Applies a settings map to the service's danmaku view; every key is optional,
                    // and a missing or non-numeric value leaves that setting unchanged.
                    selector == 2 -> {
                        val service = target as FloatingWindowServiceV8
                        val settings = argument as Map<*, *>
                            // With no view attached the whole update is dropped, not deferred.
                            val view = service.danmakuView ?: return
                            // Key names differ from the fields they drive: "duration" sets
                            // scrollSpeed, "speed" sets speedFactor, "area" sets laneHeightRatio
                            // and "massiveMode" sets allowOverflow.
                            val fontSize = (settings["fontSize"] as? Number)?.toFloat()
                            val scrollSpeed = (settings["duration"] as? Number)?.toFloat()
                            val opacity = (settings["opacity"] as? Number)?.toFloat()
                            val area = (settings["area"] as? Number)?.toFloat()
                            val speedFactor = (settings["speed"] as? Number)?.toFloat()
                            val lineHeight = (settings["lineHeight"] as? Number)?.toFloat()
                            val strokeWidth = (settings["strokeWidth"] as? Number)?.toFloat()
                            val allowOverflow = settings["massiveMode"] as? Boolean

                            // The old speed values are captured before any assignment so the
                            // speed rescale below can compare the old rate with the new one.
                            val oldScrollSpeed = view.scrollSpeed
                            val oldSpeedFactor = view.speedFactor
                            // Only font size, area and line height change lane geometry, so only
                            // they trigger the lane recount below.
                            val needLayoutCheck = fontSize != null || area != null || lineHeight != null

                            if (fontSize != null) {
                                val density = view.resources.displayMetrics.scaledDensity
                                // fontSize is in scaled pixels and clamped to 10–32 sp; with
                                // scaledDensity 2, a fontSize of 40 gives 80 px, clamped down to
                                // 64 px.
                                view.textSize = (fontSize * density).coerceIn(density * 10f, density * 32f)
                            }
                            if (scrollSpeed != null) {
                                view.scrollSpeed = scrollSpeed.coerceIn(2f, 28f)
                            }
                            if (opacity != null) {
                                view.opacity = opacity.coerceIn(0.2f, 1f)
                            }
                            if (area != null) {
                                view.laneHeightRatio = area.coerceIn(0.08f, 1f)
                            }
                            if (speedFactor != null) {
                                view.speedFactor = speedFactor.coerceIn(0.5f, 3f)
                            }
                            if (lineHeight != null) {
                                view.laneSpacingFactor = lineHeight.coerceIn(1f, 2.2f)
                            }
                            if (strokeWidth != null) {
                                // The clamped width goes to both the field and the stroke paint so
                                // measuring and drawing agree.
                                val px = strokeWidth.coerceIn(0f, 6f)
                                view.strokeWidth = px
                                view.strokePaint.strokeWidth = px
                            }
                            if (allowOverflow != null) {
                                view.allowOverflow = allowOverflow
                            }
                            // Both paints are resynced on every call, even when fontSize was
                            // absent.
                            view.fillPaint.textSize = view.textSize
                            view.strokePaint.textSize = view.textSize
                            if (needLayoutCheck) {
                                val laneCount = view.computeLaneCount()
                                // A lane count of zero skips repositioning and lane resets
                                // entirely, leaving items where they were.
                                if (laneCount > 0) {
                                    synchronized(view.activeItems) {
                                        for (item in view.activeItems) {
                                            // Items in lanes that no longer exist move to the last
                                            // lane: shrinking from 8 lanes to 5 moves an item in
                                            // lane 7 into lane 4.
                                            val index = item.lane.coerceIn(0, laneCount - 1)
                                            item.lane = index
                                            // Position 2 items are measured from the bottom edge, so
                                            // their y is the view height minus the lane top.
                                            item.y = if (item.position == 2) view.height - view.laneTops[index] else view.laneTops[index]
                                        }
                                    }
                                    // Lane ends are reset and expiry recomputed only after every
                                    // item has its new lane and y.
                                    view.resetLaneEnds(laneCount)
                                    view.updateLaneExpiry()
                                }
                            }
                            if (scrollSpeed != null || speedFactor != null) {
                                // Rescale item speeds by how much the speed-to-duration rate changed
                                val oldInterval = if ((oldSpeedFactor / oldScrollSpeed) < 0.001f) 0.001f else (oldSpeedFactor / oldScrollSpeed)
                                val newInterval = if ((view.speedFactor / view.scrollSpeed) < 0.001f) 0.001f else (view.speedFactor / view.scrollSpeed)
                                // The ratio is clamped to 0.25–6 so one settings change cannot
                                // shrink or stretch speeds too far.
                                val ratio = (newInterval / oldInterval).coerceIn(0.25f, 6f)
                                synchronized(view.activeItems) {
                                    for (item in view.activeItems) {
                                        val adjusted = (item.speed * ratio).let {
                                            // A speed never drops below 24 after rescaling, even
                                            // if it started lower.
                                            if (it < 24f) 24f else it
                                        }
                                        item.speed = adjusted
                                    }
                                }
                                view.updateLaneExpiry()
                            }
                    }
                    // Tears the service down: windows are removed and every static flag and the
                    // instance reference cleared before stopSelf, so nothing sees a stopped
                    // service as running.
                    selector == 3 -> {
                        val service = target as FloatingWindowServiceV8
                            service.removeWindows()
                            FloatingWindowServiceV8.isRunning = false
                            FloatingWindowServiceV8.isShowing = false
                            FloatingWindowServiceV8.isStarting = false
                            service.isAttached = false
                            FloatingWindowServiceV8.instance = null
                            service.stopSelf()
                            (argument as StopCallback).invoke()
                    }
                    // Converts a list of comment maps into CommentData and queues them on the
                    // danmaku view.
                    selector == 4 -> {
                        val messages = target as List<*>
                        val service = argument as FloatingWindowServiceV8
                            val comments = messages.mapNotNull { element ->
                                val message = element as Map<*, *>
                                val text = message["text"] as? String
                                if (text.isNullOrBlank()) return@mapNotNull null
                                // Colour defaults to white, type falls back to "mode" and then 0,
                                // and time defaults to 0 when missing.
                                CommentData(
                                    (message["color"] as? Number)?.toInt() ?: Color.WHITE,
                                    ((message["type"] as? Number)?.toInt()
                                        ?: (message["mode"] as? Number)?.toInt()
                                        ?: 0),
                                    text,
                                    0,
                                    (message["time"] as? Number)?.toLong() ?: 0L
                                )
                            }
                            if (comments.isNotEmpty()) {
                                val view = service.danmakuView
                                if (view != null && comments.isNotEmpty()) {
                                    // pendingQueue is locked because DanmakuFrameCallback reads
                                    // its size under the same lock on the frame thread.
                                    synchronized(view.pendingQueue) {
                                        for (comment in comments) {
                                            if (!comment.text.isBlank()) {
                                                val queue = view.pendingQueue
                                                // Drop the oldest pending comment once the queue is full
                                                if (queue.size >= 1600) {
                                                    // The queue is capped at 1600: adding to a full
                                                    // queue drops its oldest comment first, so the
                                                    // newest always gets in.
                                                    queue.removeFirst()
                                                }
                                                // Text is trimmed before queueing; blank entries
                                                // were already filtered, so the trimmed text is
                                                // never empty.
                                                view.pendingQueue.addLast(comment.copy(text = comment.text.trim()))
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    // Acts only while the window is showing; each step is wrapped separately so
                    // one failing call does not skip the others.
                    selector == 5 -> {
                            if (FloatingWindowServiceV8.isShowing) {
                                try { FloatingWindowServiceV8.sharedEngine?.lifecycleChannel?.appIsResumed() } catch (ignored: Exception) {}
                                val floatingView: View? = (target as FloatingWindowServiceV8).floatingView
                                floatingView?.let { view ->
                                    try { view.requestLayout() } catch (ignored: Exception) {}
                                    try { view.postInvalidateOnAnimation() } catch (ignored: Exception) {}
                                    // argument is the reason string, cast only inside let, so it
                                    // is never evaluated when there is no floating view.
                                    val msg = "resumeFlutterForFloatingWindow reason=" + (argument as String)
                                    Log.d("FloatingWindowServiceV8", msg)
                                }
                            }
                    }
                    selector == 6 -> {
                            // Replies to the channel with the URI in string form.
                            val uri = target as Uri
                            val result = argument as MethodChannel.Result
                            result.success(uri.toString())
                    }
                    // Branches 7 to 28 and else do no work of their own: each casts its pair and
                    // forwards it to one member or static call.
                    selector == 7 -> {
                        target as FullScreenATView
                        argument as com.belrenor.m3.d
                        target.a(argument)
                    }
                    selector == 8 -> {
                        val observer = target as com.belrenor.w4.b_2
                        val key = argument as String
                        observer.g(key)
                    }
                    selector == 9 -> {
                        target as com.belrenor.w4.t_2
                        argument as Runnable
                        target.a(argument)
                    }
                    selector == 10 -> {
                        target as AnrHandler
                        argument as File
                        target.a(argument)
                    }
                    selector == 11 -> {
                        target as PluginManager
                        argument as Context
                        target.initialize(argument)
                    }
                    selector == 12 -> {
                        target as TrustedWebActivityServiceConnectionPool
                        argument as Uri
                        TrustedWebActivityServiceConnectionPool.a(target, argument)
                    }

                    selector == 13 -> {
                        // Here argument is the latch and target the runnable; both go to Threads.a
                        // with the runnable first.
                        argument as CountDownLatch
                        target as Runnable
                        Threads.a(target, argument)
                    }
                    selector == 14 -> {
                        target as ResourcesCompat.FontCallback
                        argument as Typeface
                        ResourcesCompat.FontCallback.a(target, argument)
                    }
                    // DispatchQueue is internal to lifecycle-common; its public enqueue takes the runnable.
                    selector == 15 -> @Suppress("INVISIBLE_REFERENCE") kotlin.run {
                        target as androidx.lifecycle.DispatchQueue
                        argument as Runnable
                        target.dispatchAndEnqueue(EmptyCoroutineContext, argument)
                    }
                    selector == 16 -> {
                        target as SimpleBasePlayer
                        argument as u1.G
                        SimpleBasePlayer.d(target, argument)
                    }
                    selector == 17 -> {
                        // Branch 17 takes a Context as target and a ConditionVariable as argument.
                        argument as ConditionVariable
                        target as Context
                        AudioManagerCompat.a(target, argument)
                    }
                    selector == 18 -> {
                        // Branches 18 to 22 route each media metrics event class to a different
                        // MediaMetricsListener static, selected by event type.
                        target as MediaMetricsListener
                        argument as TrackChangeEvent
                        MediaMetricsListener.d(target, argument)
                    }
                    selector == 19 -> {
                        target as MediaMetricsListener
                        argument as NetworkEvent
                        MediaMetricsListener.c(target, argument)
                    }
                    selector == 20 -> {
                        target as MediaMetricsListener
                        argument as PlaybackErrorEvent
                        MediaMetricsListener.a(target, argument)
                    }
                    selector == 21 -> {
                        target as MediaMetricsListener
                        argument as PlaybackMetrics
                        MediaMetricsListener.b(target, argument)
                    }
                    selector == 22 -> {
                        target as MediaMetricsListener
                        argument as PlaybackStateEvent
                        MediaMetricsListener.e(target, argument)
                    }
                    selector == 23 -> {
                        target as SphericalGLSurfaceView
                        argument as SurfaceTexture
                        SphericalGLSurfaceView.b(target, argument)
                    }
                    selector == 24 -> {
                        target as PlayerView
                        argument as Bitmap
                        PlayerView.a(target, argument)
                    }
                    selector == 25 -> {
                        target as ExtensionEmbeddingBackend.SplitListenerWrapper
                        argument as ArrayList<*>
                        ExtensionEmbeddingBackend.SplitListenerWrapper.a(target, argument)
                    }
                    selector == 26 -> {
                        target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                        argument as WindowLayoutInfo
                        SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target, argument)
                    }

                    selector == 27 -> {
                        target as Context
                        argument as String
                        com.anythink.rewardvideo.a.d.b(target, argument)
                    }
                    selector == 28 -> {
                        target as ScopeTextView
                        argument as te.a_2
                        ScopeTextView.a(target, argument)
                    }
                    else -> {
                        target as com.sigmob.sdk.base.p_2
                        argument as Context
                        com.sigmob.sdk.base.services.a_2.b(target, argument)
                    }
                }
    }
}
