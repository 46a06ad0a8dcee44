/*
 * Draws a DanmakuView on each display frame via Choreographer, re-posting itself at the end of
 * every doFrame until view.frameCallbackPosted is false. Each drawn frame clears the surface,
 * clips out the mask rects, moves a limited batch of comments from pendingQueue into the view, and
 * then draws items advanced by the elapsed time. It shares pendingQueue with DispatchRunnable
 * branch 4 and keeps view.lastFrameNanos current even on frames it skips.
 */
package app.bidding

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Region
import android.os.Build
import android.view.Choreographer

class DanmakuFrameCallback(val view: DanmakuView) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        // Returning here also skips the repost at the end, which is what ends the loop.
        if (!view.frameCallbackPosted) return
        if (view.surfaceReady && view.danmakuVisible && !view.paused) {
            val canvas = runCatching { view.lockCanvas() }.getOrNull()
            if (canvas != null) {
                // Frame gaps are clamped to 1–40 ms; the first frame assumes 16 ms, and a 50 ms
                // gap counts as 0.04 s.
                val deltaSec = if (view.lastFrameNanos == 0L) 0.016f else ((frameTimeNanos - view.lastFrameNanos) / 1_000_000f).coerceIn(1f, 40f) / 1000f
                view.lastFrameNanos = frameTimeNanos
                try {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    if (view.width > 0 && view.height > 0) {
                        val save = canvas.save()
                        if (view.maskRects.isNotEmpty()) {
                            for (rect in view.maskRects) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // Masked areas are excluded from drawing, using clipOutRect
                                    // from API 26 and a DIFFERENCE clip before that.
                                    canvas.clipOutRect(rect)
                                } else {
                                    canvas.clipRect(rect, Region.Op.DIFFERENCE)
                                }
                            }
                        }
                        // Only the size is read under the lock, so dispatching does not hold the
                        // queue lock.
                        val queueSize = synchronized(view.pendingQueue) { view.pendingQueue.size }
                        // Release more pending comments per frame when the backlog grows
                        var dispatchLimit = when {
                            queueSize > 520 -> 10
                            queueSize > 320 -> 8
                            queueSize > 180 -> 6
                            else -> 4
                        }
                        // A slow frame cuts the batch by 2, never below 3: a backlog of 600 gives
                        // 10, a slow frame gives 8, and without allowOverflow the cap below gives
                        // 6.
                        if (deltaSec > 0.024f) {
                            dispatchLimit = (dispatchLimit - 2).coerceAtLeast(3)
                        }
                        view.dispatchPending(
                            if (view.allowOverflow) {
                                dispatchLimit
                            } else {
                                minOf(dispatchLimit, 6)
                            }
                        )
                        view.drawItems(canvas, deltaSec)
                        // Restoring to the saved count drops the mask clips before the canvas is
                        // posted.
                        canvas.restoreToCount(save)
                    }
                } finally {
                    // Unlocking is in finally, so a drawing exception still returns the canvas to
                    // the surface.
                    runCatching { view.unlockCanvasAndPost(canvas) }
                }
            }
        } else {
            // Skipped frames still advance the timestamp, so the first drawn frame afterwards does
            // not count the idle time.
            view.lastFrameNanos = frameTimeNanos
        }
        Choreographer.getInstance().postFrameCallback(this)
    }
}
