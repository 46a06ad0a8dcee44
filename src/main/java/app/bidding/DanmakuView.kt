/*
 * Renders text comments over other content on a transparent TextureView, either scrolling right to
 * left in lanes or held fixed in top or bottom lanes. Comments wait in pendingQueue until
 * dispatchPending gives each a lane and a pooled WindowGeometry in activeItems; drawItems then
 * moves, draws and retires them back into recycledItems. The per-lane arrays hold the shared
 * placement state that dispatchPending, resetLaneEnds and updateLaneExpiry read and write.
 * pendingQueue and activeItems are each locked on themselves. A Choreographer frame callback is
 * posted when the surface appears and removed when it goes, and reset then clears every queue and
 * lane.
 */
package app.bidding

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.view.Choreographer
import android.view.TextureView
import app.pipeline.MathUtils
import collections.ArrayUtils
import collections.ObjectDeque
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

class DanmakuView(
    context: Context,
) : TextureView(context, null, 0), TextureView.SurfaceTextureListener {
    /**
     * Comments not yet on screen; dispatchPending appends items it cannot place, so one comment
     * may pass through here up to four times.
     */
    @JvmField
    val pendingQueue = ObjectDeque<CommentData>(MAX_PENDING_ITEMS)
    val activeItems = ArrayList<WindowGeometry>(MAX_ACTIVE_ITEMS)
    /**
     * Pool of cleared items, capped at MAX_ACTIVE_ITEMS by recycleItem.
     */
    val recycledItems = ObjectDeque<WindowGeometry>(MAX_ACTIVE_ITEMS)
    /**
     * Per lane, the rightmost tail x of scrolling items, rebuilt by resetLaneEnds at the start of
     * each dispatch.
     */
    val laneEndX = FloatArray(MAX_LANES)
    val laneTops = FloatArray(MAX_LANES)
    /**
     * Wall-clock millisecond times after which a lane may take a new item; zero means free at
     * once.
     */
    val laneExpireScroll = LongArray(MAX_LANES)
    val laneExpireTop = LongArray(MAX_LANES)
    val laneExpireBottom = LongArray(MAX_LANES)

    val maskRects = ArrayList<RectF>(3)

    @JvmField
    var danmakuVisible = true
    var surfaceReady = false
    var frameCallbackPosted = false
    @JvmField
    var paused = false
    @JvmField
    var pauseTime = 0L
    var lastFrameNanos = 0L
    var allowOverflow = false

    /**
     * The paints below copy this size, and strokeWidth, once at construction; text is measured and
     * drawn with the paints' own size.
     */
    var textSize = 14f * resources.displayMetrics.scaledDensity
    var scrollSpeed = 10f
    var opacity = 0.92f
    var laneHeightRatio = 0.2f
    var speedFactor = 1f
    var laneSpacingFactor = 1.2f
    var strokeWidth = 2f

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = this@DanmakuView.textSize
        style = Paint.Style.FILL
    }

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = this@DanmakuView.textSize
        style = Paint.Style.STROKE
        strokeWidth = this@DanmakuView.strokeWidth
    }

    val frameCallback = DanmakuFrameCallback(this)

    init {
        surfaceTextureListener = this
        // Non-opaque so whatever lies under the view shows between comments.
        isOpaque = false
    }

    /**
     * Returns every active item to the pool and zeroes all lane state, so the next dispatch sees
     * every lane free.
     */
    fun reset() {
        synchronized(activeItems) {
            val iterator = activeItems.iterator()
            while (iterator.hasNext()) {
                recycleItem(iterator.next())
            }
            activeItems.clear()
        }
        synchronized(pendingQueue) {
            pendingQueue.clear()
        }
        Arrays.fill(laneEndX, 0f)
        Arrays.fill(laneTops, 0f)
        ArrayUtils.fill(laneExpireScroll, 0L)
        ArrayUtils.fill(laneExpireTop, 0L)
        ArrayUtils.fill(laneExpireBottom, 0L)
    }

    /**
     * Takes up to count comments from the front of pendingQueue and places each one. A comment
     * that finds no lane is requeued and the call returns, so the rest of the batch waits for a
     * later call.
     */
    internal fun dispatchPending(count: Int) {
        if (count <= 0) {
            return
        }
        val laneCount = computeLaneCount()
        if (laneCount <= 0) {
            return
        }
        // Rebuilds laneEndX from the items on screen before any lane checks below.
        resetLaneEnds(laneCount)
        val now = System.currentTimeMillis()

        for (i in 0 until count) {
            val item = synchronized(pendingQueue) {
                pendingQueue.removeFirstOrNull()
            } ?: return

            // At the cap the oldest active item, at index 0, is dropped to make room.
            if (activeItems.size >= MAX_ACTIVE_ITEMS) {
                synchronized(activeItems) {
                    val removed = if (activeItems.isEmpty()) null else activeItems.removeAt(0)
                    if (removed != null) {
                        recycleItem(removed)
                    }
                }
            }

            // The pool yields a cleared object; a new one starts with the same empty text and
            // color -1 that recycleItem sets.
            val danmaku = recycledItems.removeFirstOrNull() ?: WindowGeometry().also { it.text = ""; it.color = -1 }
            danmaku.text = item.text
            danmaku.color = item.color
            danmaku.textWidth = fillPaint.measureText(item.text)

            // Positions outside 0 to 2 are clamped: 0 scrolls, 1 is fixed at the top, 2 is fixed
            // at the bottom.
            val position = MathUtils.clampInt(item.position, 0, 2)
            when (position) {
                1, 2 -> {
                    val expireLanes = if (position == 2) laneExpireBottom else laneExpireTop

                    // The first lane whose expiry has passed wins. Any lane not taken that way
                    // still expires after now, so the check below turns the earliest-expiry choice
                    // back into -1 and a fixed item only takes a free lane.
                    var chosen = -1
                    var earliestExpiry = Long.MAX_VALUE
                    var found = false
                    for (lane in 0 until laneCount) {
                        val expiry = expireLanes[lane]
                        if (now >= expiry) {
                            chosen = lane
                            found = true
                            break
                        }
                        if (expiry < earliestExpiry) {
                            earliestExpiry = expiry
                            chosen = lane
                        }
                    }

                    if (!found && (chosen < 0 || (now < earliestExpiry))) {
                        chosen = -1
                    }

                    if (chosen < 0) {
                        recycleItem(danmaku)
                        // Fixed comments are retried at most three times, regardless of queue
                        // size.
                        if (item.retryCount < 3) {
                            synchronized(pendingQueue) {
                                pendingQueue.addLast(item.copy(retryCount = item.retryCount + 1))
                            }
                        }
                        return
                    }

                    danmaku.position = position
                    danmaku.lane = chosen
                    // Fixed danmaku are centered horizontally.
                    danmaku.x = ((width - danmaku.textWidth) / 2f).coerceAtLeast(0f)
                    // Bottom lanes reuse the top baselines measured up from the bottom edge.
                    danmaku.y =
                        if (position == 2) (height - laneTops[chosen]) else laneTops[chosen]

                    // Fixed items stay scrollSpeed seconds, at least one; with scrollSpeed 10 that
                    // is 10000 ms.
                    val duration = (scrollSpeed * 1000f).toLong().coerceAtLeast(1000L)
                    danmaku.endTime = now + duration
                    danmaku.speed = 0f

                    synchronized(activeItems) { activeItems.add(danmaku) }
                    expireLanes[chosen] = danmaku.endTime
                }

                else -> {
                    danmaku.position = 0
                    val pendingSize = synchronized(pendingQueue) { pendingQueue.size }
                    // More than 928 waiting comments counts as crowded.
                    val aggressive = pendingSize > 928
                    var chosen = -1
                    var bestLane = 0
                    var bestEnd = Float.MAX_VALUE
                    for (lane in 0 until laneCount) {
                        val expiry = laneExpireScroll[lane]
                        // A lane can take a new item only if its expiry has passed and its tail
                        // has cleared the right edge by a margin plus a quarter of the new text
                        // width. For example, with width 1080, textSize 42 and text 200 px wide,
                        // the tail must be left of 1080 - 14.28 - 50 = 1015.72.
                        val safeMargin = (textSize * 0.34f).coerceAtLeast(12f)
                        val requiredGap = danmaku.textWidth * 0.25f
                        val canAppend =
                            laneEndX[lane] < width - safeMargin - requiredGap
                        if (now >= expiry && canAppend) {
                            chosen = lane
                            break
                        }
                        // Tracks the lane whose tail sits furthest left, used only by the
                        // fallback.
                        if (laneEndX[lane] < bestEnd) {
                            bestEnd = laneEndX[lane]
                            bestLane = lane
                        }
                    }

                    // With overflow allowed or a crowded queue, fall back to the emptiest lane.
                    if (chosen < 0 && (allowOverflow || aggressive)) {
                        chosen = bestLane
                    }

                    if (chosen < 0) {
                        recycleItem(danmaku)
                        val queueSize = synchronized(pendingQueue) { pendingQueue.size }
                        // Requeue only while the queue holds fewer than 1472 items (92 percent of
                        // 1600), so a full queue drops comments instead of growing.
                        if (item.retryCount < 3 && queueSize < MAX_PENDING_ITEMS * 92 / 100) {
                            synchronized(pendingQueue) {
                                pendingQueue.addLast(item.copy(retryCount = item.retryCount + 1))
                            }
                        }
                        return
                    }

                    danmaku.lane = chosen
                    danmaku.y = laneTops[chosen]
                    // Starts just past the right edge, so the text slides in from off screen.
                    danmaku.x = width + (textSize * 0.35f).coerceAtLeast(6f)

                    // The item travels the width plus an extra distance. For example, width 1080
                    // gives 1080 + 302.4 = 1382.4; divided by scrollSpeed 10 this is a speed of
                    // 138.24, never below 24.
                    val dynamicDistance = (width * 0.28f).coerceAtLeast(120f)
                    val distance = width + dynamicDistance
                    danmaku.speed = ((distance / scrollSpeed) * speedFactor).coerceAtLeast(24f)

                    synchronized(activeItems) { activeItems.add(danmaku) }

                    val gap = (textSize * 0.38f).coerceAtLeast(12f)
                    // Reserve the lane up to the new tail plus a gap, so the next dispatch in this
                    // batch checks against it.
                    laneEndX[chosen] = danmaku.x + danmaku.textWidth + gap
                    // Time for the text plus gap to pass one point: with width 200, gap 15.96 and
                    // speed 138.24, that is about 1562 ms, at least 120.
                    val travel = ((danmaku.textWidth + gap) / danmaku.speed) * 1000f
                    laneExpireScroll[chosen] = now + travel.toLong().coerceAtLeast(120L)
                }
            }
        }
    }

    /**
     * Rebuilds every lane expiry from the items now on screen, starting from now so lanes without
     * items become free at once.
     */
    internal fun updateLaneExpiry() {
        val now = System.currentTimeMillis()
        ArrayUtils.fill(laneExpireScroll, now)
        ArrayUtils.fill(laneExpireTop, now)
        ArrayUtils.fill(laneExpireBottom, now)
        synchronized(activeItems) {
            val iterator = activeItems.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.lane < 0 || item.lane >= laneExpireScroll.size) {
                    continue
                }
                if (item.position == 1 || item.position == 2) {
                    val expireLanes = if (item.position == 2) laneExpireBottom else laneExpireTop
                    // A fixed lane stays busy until its latest item's end time.
                    expireLanes[item.lane] = maxOf(expireLanes[item.lane], item.endTime)
                    continue
                }
                // Estimate when the tail of this item clears the lane entry, so the next danmaku can follow.
                val speed = item.speed.coerceAtLeast(1f)
                val safeMargin = (textSize * 0.32f).coerceAtLeast(12f)
                val entryX = width.toFloat()
                // Distance the tail still has to travel before it is left of the entry line. For
                // example, tail 1100, width 1080 and margin 13.44 leave 33.44 px; at speed 138.24
                // that is about 241 ms.
                val remainingUntilVisibleStart = (item.x + item.textWidth) - (entryX - safeMargin)
                if (remainingUntilVisibleStart <= 0f) {
                    continue
                }
                val catchupMs = ((remainingUntilVisibleStart / speed) * 1000f).toLong().coerceAtLeast(0L)
                laneExpireScroll[item.lane] = maxOf(laneExpireScroll[item.lane], now + catchupMs)
            }
        }
    }

    fun resetLaneEnds(laneCount: Int) {
        for (i in 0 until laneCount) {
            // A lane without scrolling items gets the lowest float, so the append check always
            // passes for it.
            laneEndX[i] = -Float.MAX_VALUE
        }
        synchronized(activeItems) {
            for (item in activeItems) {
                if (item.position != 0) {
                    continue
                }
                if (item.lane < 0 || item.lane >= laneCount) {
                    continue
                }
                val tailX = item.x + item.textWidth
                if (tailX > laneEndX[item.lane]) {
                    laneEndX[item.lane] = tailX
                }
            }
        }
    }

    /**
     * Clears every field so a reused object carries nothing over; objects past the pool cap are
     * just dropped.
     */
    fun recycleItem(item: WindowGeometry) {
        item.text = ""
        item.color = -1
        item.x = 0f
        item.y = 0f
        item.textWidth = 0f
        item.lane = 0
        item.speed = 0f
        item.position = 0
        item.endTime = 0L
        if (recycledItems.size < MAX_ACTIVE_ITEMS) {
            recycledItems.addLast(item)
        }
    }

    /**
     * Lane count is capped both by the whole height and by the share given by laneHeightRatio. For
     * example, textSize 42, density 3 and height 1920 give laneHeight max(50.4, 48) = 50.4,
     * desired 38, top 384, visible 7, so 7 lanes.
     */
    fun computeLaneCount(): Int {
        val laneHeight = max(textSize * laneSpacingFactor, 2f * resources.displayMetrics.density + textSize)
        val desired = max(1, (height / laneHeight).toInt())
        val top = MathUtils.clampFloat(height * laneHeightRatio, laneHeight, height.toFloat())
        val visible = max(1, (top / laneHeight).toInt())
        val count = min(desired, visible)

        // Text baseline of each lane, lifted slightly above the lane's bottom edge; only the first
        // MAX_LANES lanes are kept.
        for (i in 0 until min(count, MAX_LANES)) {
            // With the numbers above, lane i gets baseline (i + 1) * 50.4 - 2.352.
            laneTops[i] = (i + 1).toFloat() * laneHeight - (laneHeight - textSize) * 0.28f
        }
        return MathUtils.clampInt(count, 1, MAX_LANES)
    }

    internal fun drawItems(canvas: Canvas, deltaSec: Float) {
        val now = System.currentTimeMillis()
        synchronized(activeItems) {
            // Walks backward so removeAt does not shift items that are still to be visited.
            var index = activeItems.size - 1
            while (index >= 0) {
                val item = activeItems[index]
                val isFixed = item.position == 1 || item.position == 2
                if (isFixed) {
                    if (now >= item.endTime) {
                        recycleItem(activeItems.removeAt(index))
                        index--
                        continue
                    }
                } else {
                    // Moves left by speed times deltaSec, which the caller supplies per frame.
                    item.x -= item.speed * deltaSec
                }

                // A scrolling item is retired once its tail is more than 8 px past the left edge.
                if (item.position == 0 && item.x + item.textWidth < -8f) {
                    recycleItem(activeItems.removeAt(index))
                    index--
                    continue
                }

                strokePaint.alpha = (opacity * 255).toInt()
                fillPaint.color = item.color
                fillPaint.alpha = (opacity * 255).toInt()
                if (strokeWidth > 0f) {
                    // The stroke is drawn first so the fill lies on top as the text outline.
                    canvas.drawText(item.text, item.x, item.y, strokePaint)
                }
                canvas.drawText(item.text, item.x, item.y, fillPaint)
                index--
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceReady = true
        // The flag keeps a second callback from being posted while one is pending; lastFrameNanos
        // starts again from 0.
        if (!frameCallbackPosted) {
            frameCallbackPosted = true
            lastFrameNanos = 0L
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceReady = false
        if (frameCallbackPosted) {
            frameCallbackPosted = false
            Choreographer.getInstance().removeFrameCallback(frameCallback)
        }
        reset()
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Replaces all masks. Each rectangle is stored with ordered edges, and any under 2 px wide or
     * tall is skipped.
     */
    fun setMaskRects(rects: List<RectF>) {
        maskRects.clear()
        for (rect in rects) {
            val left = minOf(rect.left, rect.right)
            val right = maxOf(rect.left, rect.right)
            val top = minOf(rect.top, rect.bottom)
            val bottom = maxOf(rect.top, rect.bottom)
            if (right - left < 2f || bottom - top < 2f) {
                continue
            }
            maskRects.add(RectF(left, top, right, bottom))
        }
    }

    fun setDanmakuVisible(visible: Boolean) {
        danmakuVisible = visible
        // Hiding also throws away every pending and active comment; showing again does not bring
        // them back.
        if (!visible) {
            reset()
        }
    }

    private companion object {
        const val MAX_PENDING_ITEMS = 1600
        const val MAX_ACTIVE_ITEMS = 560
        const val MAX_LANES = 48
    }
}
