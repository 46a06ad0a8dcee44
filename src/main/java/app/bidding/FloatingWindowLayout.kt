/*
 * Turns touches on a floating window into a one-finger drag, a two-finger pinch resize, or a
 * resize from the left or right bottom handle, and lets every other touch through to the child
 * views. onInterceptTouchEvent sorts each gesture at ACTION_DOWN, ACTION_POINTER_DOWN or the first
 * move past the drag threshold, and records its starting bounds and anchors in fields. Once a
 * gesture is taken, onTouchEvent turns each move into new bounds and passes them to
 * FloatingWindowServiceV8.applyRect. Window state, screen size, minimum sizes and mode
 * flags are all read from the shared service. An up, cancel or pointer-up event clears every
 * gesture field.
 */
package app.bidding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.example.qingcheng.FloatingWindowServiceV8
import kotlin.math.hypot
import kotlin.math.roundToInt

class FloatingWindowLayout(
    private val service: FloatingWindowServiceV8,
    context: Context
) : FrameLayout(context) {
    /**
     * Raw screen position of the anchoring touch, set at ACTION_DOWN and moved to the current
     * finger position when a drag starts, so the window does not jump by the slop distance.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var moving = false
    private var scaling = false
    private var edgeResizing = false
    /**
     * Which handle started an edge resize: -1 for left, 1 for right, 0 for none.
     */
    private var edgeSide = 0
    private var edgeTouch = false
    private var bodyTouch = false
    /**
     * Finger distance when the pinch started, at least 1px, so the scale factor is the current
     * span divided by this value.
     */
    private var startSpan = 0f
    /**
     * True while a pinch-grown window spans the full screen width; savedWidth and savedHeight then
     * hold the size it is frozen at.
     */
    private var atEdge = false
    private var savedWidth = 0
    private var savedHeight = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Pointer ids followed during a gesture; -1 means none, and lookups then fall back to indices
     * 0 and 1.
     */
    private var primaryPointerId = -1
    private var secondaryPointerId = -1
    private var startBounds = FloatingRect(0, 0, 0, 0)
    private var edgeStartBounds = FloatingRect(0, 0, 0, 0)
    private var pinchStartBounds = FloatingRect(0, 0, 0, 0)
    /**
     * Fraction of the window's width and height, from 0 to 1, that stays under the midpoint of the
     * two fingers while pinching.
     */
    private var pivotX = 0.5f
    private var pivotY = 0.5f

    // 贴边判定的容差（像素）
    private val horizontalEdgeTolerancePx: Int by lazy { ServiceValueSupplier(service, 1).invoke() as Int }

    /**
     * 判断点是否在内容区域
     */
    fun isInContentArea(
        x: Float,
        y: Float,
        width: Int,
        height: Int
    ): Boolean {
        // Outside edge-peek, drag-indicator and bubble modes no point counts as content.
        if (!service.edgePeekMode && !service.dragIndicatorMode && !service.bubbleMode) return false
        val widthF = width.toFloat()
        val heightF = height.toFloat()

        // 内容区域范围计算
        val contentMinWidthF = minOf(service.dpToPx(210).toFloat(), widthF)
        val contentMaxWidthF = minOf(widthF, service.dpToPx(360).toFloat()).let { if (it < contentMinWidthF) contentMinWidthF else it }
        val contentMinHeightF = minOf(service.dpToPx(180).toFloat(), heightF)
        val contentMaxHeightF = minOf(heightF, service.dpToPx(400).toFloat()).let { if (it < contentMinHeightF) contentMinHeightF else it }
        // The content box is centered and takes 82% of the width and 74% of the height, each
        // limited by the dp minimum and maximum. Example: width 1000px at density 2.5 gives 820px,
        // inside 525–900, so content spans x 90 to 910.
        val contentWidth = (0.82f * widthF).coerceIn(contentMinWidthF, contentMaxWidthF)
        val contentHeight = (0.74f * heightF).coerceIn(contentMinHeightF, contentMaxHeightF)
        val contentStartX = ((widthF - contentWidth) / 2f).let { if (it < 0f) 0f else it }
        val contentStartY = ((heightF - contentHeight) / 2f).let { if (it < 0f) 0f else it }
        val contentEndX = contentStartX + contentWidth
        val contentEndY = contentStartY + contentHeight

        // 判断是否在内容区域
        return x >= contentStartX && x <= contentEndX && y >= contentStartY && y <= contentEndY
    }

    /**
     * 判断点是否在拖拽区域（按 dp 计算）
     */
    fun isInDragZone(
        x: Float,
        y: Float,
        width: Int,
        height: Int
    ): Boolean {
        // All sizes here are in dp, and a density below 1 is treated as 1.
        val safeDensity = resources.displayMetrics.density.let { if (it < 1f) 1f else it }
        val dragWidth = width / safeDensity
        val dragHeight = height / safeDensity
        val dragMinSideDp = minOf(dragWidth, dragHeight).coerceIn(120f, 1400f)
        val dragBubbleSizeDp = (0.1f * dragMinSideDp).coerceIn(22f, 32f)
        val dragBubbleGapDp = (0.025f * dragMinSideDp).coerceIn(4f, 10f)
        val dragBubbleInsetDp = (dragMinSideDp * 0.018f).coerceIn(3f, 8f)
        // Width of the visual block at each bottom corner. Example: a 400×300 dp window gives
        // bubble 30, gap 7.5 and inset 5.4, so 7.5 + 34.8 + 12 + 60 + 3.2 = 117.5 dp.
        val dragVisualWidthDp = dragBubbleGapDp + ((2.0f * dragBubbleSizeDp).coerceIn(42f, 60f) * 0.58f).coerceIn(24f, 42f) + 12f +
            (2.3f * dragBubbleSizeDp).coerceIn(42f, 60f) + (dragBubbleInsetDp * 0.72f).coerceIn(1.4f, 3.2f)
        val dragHorizontalOverlapDp = (0.55f * dragBubbleSizeDp).coerceIn(12f, 18f)
        val dragBottomOverlapDp = (0.65f * dragBubbleSizeDp).coerceIn(14f, 22f)
        val dragStartXDp = (dragVisualWidthDp - dragHorizontalOverlapDp).let { if (it < 0f) 0f else it }
        // The drag band lies between the two corner blocks, each overlapped by 16.5 dp in the
        // example, so x runs from 101 to 299 dp.
        val dragEndXDp = (dragWidth - dragVisualWidthDp + dragHorizontalOverlapDp).let { if (!(it > dragWidth)) it else dragWidth }
        if (dragEndXDp <= dragStartXDp) return false
        // Top of the band above the bottom edge; in the example it is 300 − 45.6 − 19.5 = 234.9
        // dp, and the band reaches down to the bottom edge.
        val dragEndYDp = dragHeight - ((dragBubbleSizeDp * 1.32f).coerceIn(28f, 52f) + 6f) - dragBottomOverlapDp
        val dragStartYDp = if (!(dragEndYDp < 0f)) dragEndYDp else 0f
        val testXDp = x / safeDensity
        val testYDp = y / safeDensity
        return testXDp in dragStartXDp..dragEndXDp && testYDp in dragStartYDp..dragHeight
    }

    companion object {
        @JvmStatic
        fun pointerRawX(event: MotionEvent, index: Int): Float {
            // API 29 and later give each pointer its own raw coordinate directly.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                event.getRawX(index)
            } else {
                // Older APIs only give raw coordinates for the first pointer, so the view-local
                // offset between this pointer and pointer 0 is added to it.
                event.rawX + (event.getX(index) - event.getX(0))
            }
        }

        @JvmStatic
        fun pointerRawY(event: MotionEvent, index: Int): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                event.getRawY(index)
            } else {
                event.rawY + (event.getY(index) - event.getY(0))
            }
        }
    }

    fun isAtHorizontalEdge(rect: FloatingRect): Boolean {
        // The result is true only when the window touches both the left and the right screen edge
        // within the tolerance, so it reads as spanning the full width.
        val atLeftEdge = rect.x <= horizontalEdgeTolerancePx
        val atRightEdge = rect.x + rect.width >= service.screenWidth - horizontalEdgeTolerancePx
        return atLeftEdge && atRightEdge
    }

    /**
     * 边缘手柄热区判定：-1 为左侧手柄，1 为右侧手柄，0 为未命中。
     */
    fun edgeSideAt(tx: Float, ty: Float): Int {
        // The view's laid-out size is preferred; before layout the service's bounds are used, and
        // with neither known the result is 0.
        val w = if (width > 0) width else service.queryBounds()?.width ?: 0
        val h = if (height > 0) height else service.queryBounds()?.height ?: 0
        if (w > 0 && h > 0) {
            // Handle sizes are derived from the shorter side in pixels. Example: 400×400 gives a
            // tap region 29.07px wide, an overflow of 43.6px and an inset of 2.5px.
            val minSide = minOf(w, h).toFloat().coerceIn(120f, 1400f)
            val sideBubbleSize = ((0.1f * minSide).coerceIn(22f, 32f) * 0.56f).coerceIn(12f, 18f)
            val sideBubbleInset = (minSide * 0.025f).coerceIn(4f, 10f)
            val tapRegionWidth = ((sideBubbleSize * 1.12f).coerceIn(14f, 22f) + 5f).coerceIn(18f, 26f) + 4f
            // This equals 1.5 times the tap width, so the hit box reaches well past the visible
            // handle on every side.
            val edgeCenterOverflow = (4f * tapRegionWidth - tapRegionWidth) / 2f
            val edgeSideInset = (sideBubbleInset * 0.25f).coerceIn(2f, 6f)
            val barBottom = h - edgeSideInset

            // Vertical band for both handles. Example: with a bottom of 397.5 it runs from 324.8
            // to 441.1.
            if (!(ty < barBottom - tapRegionWidth - edgeCenterOverflow) && !(ty > barBottom + edgeCenterOverflow)) {
                if (edgeSideInset - edgeCenterOverflow <= tx && tx <= edgeSideInset + tapRegionWidth + edgeCenterOverflow) {
                    return -1
                }
                // The left handle is tested first, so on a window narrow enough for both boxes to
                // overlap, the left handle wins.
                val rightEdge = w - edgeSideInset
                if (rightEdge - tapRegionWidth - edgeCenterOverflow <= tx && tx <= rightEdge + edgeCenterOverflow) {
                    return 1
                }
            }
        }
        return 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.rawX
                touchStartY = ev.rawY
                primaryPointerId = ev.getPointerId(0)
                secondaryPointerId = -1
                val side = edgeSideAt(ev.x, ev.y)
                // Any touch that does not start a handle resize is sorted here: not on a handle,
                // or controls locked, or controls hidden outside bubble and drag-indicator modes.
                // Returning false lets the child views see the down event.
                if (side == 0 || service.interactionLocked || !service.controlsVisible && !service.bubbleMode && !service.dragIndicatorMode) {
                    // 判断按下点是否落在需要由浮窗自身处理的区域
                    val x = ev.x
                    val y = ev.y
                    val areaWidth = if (width > 0) width else service.queryBounds()?.width ?: 0
                    val areaHeight = if (height > 0) height else service.queryBounds()?.height ?: 0
                    // The first pass counts the point as the window's own touch if it is content,
                    // or if capture-all is on and controls are unlocked. Otherwise, with controls
                    // or capture-all on, it counts on an edge handle, in the drag zone while
                    // unlocked, in the rightmost 70dp, or, with visible unlocked controls, in the
                    // bottom 66dp.
                    var inBusinessArea = if (areaWidth > 0 && areaHeight > 0) {
                        if (isInContentArea(x, y, areaWidth, areaHeight)) {
                            true
                        } else {
                            val captureAll = service.captureAllTouches
                            !((!captureAll || !service.controlsVisible || service.interactionLocked) &&
                                (!captureAll || service.controlsVisible || service.interactionLocked) &&
                                (!service.controlsVisible && !captureAll ||
                                    edgeSideAt(x, y) == 0 &&
                                    (service.interactionLocked || !isInDragZone(x, y, areaWidth, areaHeight)) &&
                                    !(x >= areaWidth - service.dpToPx(70)) &&
                                    (!service.controlsVisible || service.interactionLocked || !(y >= areaHeight - service.dpToPx(66)))))
                        }
                    } else {
                        false
                    }

                    val checkX = ev.x
                    val checkY = ev.y
                    val checkWidth = if (width > 0) width else service.queryBounds()?.width ?: 0
                    val checkHeight = if (height > 0) height else service.queryBounds()?.height ?: 0
                    // The second pass clears the flag unless the size is known and the point is
                    // content, is in the drag zone while unlocked, or is on an edge handle with
                    // visible, unlocked controls.
                    if (checkWidth <= 0 || checkHeight <= 0 ||
                        !isInContentArea(checkX, checkY, checkWidth, checkHeight) &&
                        (service.interactionLocked || !isInDragZone(checkX, checkY, checkWidth, checkHeight)) &&
                        (!service.controlsVisible || service.interactionLocked || edgeSideAt(checkX, checkY) == 0)
                    ) {
                        inBusinessArea = false
                    }
                    // Only a touch not claimed by the window itself may later become a body drag
                    // in ACTION_MOVE.
                    edgeTouch = inBusinessArea
                    bodyTouch = !inBusinessArea

                    // 靠近右侧时使用更小的拖动阈值
                    val slopX = ev.x
                    val slopWidth = if (width > 0) width else service.queryBounds()?.width ?: 0
                    val rightZonePx = service.dpToPx(92)
                    // Example: a slop of 24px becomes 6px within 92dp of the right edge; the value
                    // never drops below 1px.
                    service.dragThresholdPx = if (slopWidth > 0 && slopX >= slopWidth - rightZonePx) {
                        maxOf(1f, touchSlop * 0.25f)
                    } else {
                        touchSlop.toFloat()
                    }
                    edgeResizing = false
                    moving = false
                    scaling = false
                    return false
                }
                // A handle resize is taken right at the down event, starting from the current
                // bounds; with no bounds known the touch goes to the children.
                val base = service.currentBounds ?: service.queryBounds() ?: return false
                edgeStartBounds = base
                edgeSide = side
                edgeResizing = true
                moving = false
                scaling = false
                edgeTouch = false
                bodyTouch = false
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Pinch is refused while locked or in drag-indicator or bubble mode.
                if (service.interactionLocked || service.dragIndicatorMode || service.bubbleMode || ev.pointerCount < 2) return false
                val base = service.currentBounds ?: service.queryBounds() ?: return false
                primaryPointerId = ev.getPointerId(0)
                secondaryPointerId = ev.getPointerId(1)
                if (ev.pointerCount >= 2) {
                    val p0x = pointerRawX(ev, 0)
                    val p0y = pointerRawY(ev, 0)
                    val p1x = pointerRawX(ev, 1)
                    val p1y = pointerRawY(ev, 1)
                    val focusX = (p0x + p1x) / 2f
                    val focusY = (p0y + p1y) / 2f
                    pinchStartBounds = base
                    // Span is the straight-line distance between the two fingers in screen pixels.
                    val span = hypot((p0x - p1x).toDouble(), (p0y - p1y).toDouble()).toFloat().coerceAtLeast(1f)
                    startSpan = span
                    // Example: window x=100, width 400, fingers' midpoint at 300 gives pivotX =
                    // 0.5.
                    pivotX = if (base.width > 0) ((focusX - base.x) / base.width).coerceIn(0f, 1f) else 0.5f
                    pivotY = if (base.height > 0) ((focusY - base.y) / base.height).coerceIn(0f, 1f) else 0.5f
                    // A pinch that starts on an already full-width window begins frozen at its
                    // current size.
                    atEdge = isAtHorizontalEdge(base)
                    savedWidth = base.width
                    savedHeight = base.height
                }
                scaling = true
                moving = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // A drag starts only from one finger on a body touch, when dragging is enabled and
                // no other gesture is running.
                if (!moving && !scaling && ev.pointerCount == 1 && bodyTouch && !edgeTouch && service.dragEnabled) {
                    val dx = ev.rawX - touchStartX
                    val dy = ev.rawY - touchStartY
                    // Squared distances are compared, which avoids a square root.
                    if (dx * dx + dy * dy > service.dragThresholdPx * service.dragThresholdPx) {
                        touchStartX = ev.rawX
                        touchStartY = ev.rawY
                        val base = service.currentBounds ?: service.queryBounds()
                        if (base != null) {
                            startBounds = base
                        }
                        moving = true
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Clears the touch classification when the gesture ends without being taken.
                edgeTouch = false
                bodyTouch = false
            }
        }

        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (scaling && event.pointerCount >= 2) {
                    val base = service.currentBounds ?: service.queryBounds() ?: return true
                    if (event.pointerCount < 2) return true
                    // Pointer indices can shift as fingers are added, so the ids recorded at
                    // pointer-down are looked up again on each move.
                    var primaryIndex = event.findPointerIndex(primaryPointerId)
                    if (primaryIndex < 0) primaryIndex = 0
                    var secondaryIndex = event.findPointerIndex(secondaryPointerId)
                    if (secondaryIndex < 0) secondaryIndex = if (event.pointerCount > 1) 1 else 0
                    if (primaryIndex == secondaryIndex) return true

                    val p0x = pointerRawX(event, primaryIndex)
                    val p0y = pointerRawY(event, primaryIndex)
                    val p1x = pointerRawX(event, secondaryIndex)
                    val p1y = pointerRawY(event, secondaryIndex)
                    val pivotScreenX = (p0x + p1x) / 2f
                    val pivotScreenY = (p0y + p1y) / 2f

                    // 性能统计：捕获事件
                    service.perfStats.scaleMoves++
                    service.perfStats.report()

                    // 1. 直接计算并取整屏幕像素
                    val currentSpan = hypot((p0x - p1x).toDouble(), (p0y - p1y).toDouble()).toFloat().coerceAtLeast(1f)
                    // Width scales with the span ratio and height follows the aspect ratio at
                    // pinch start. Example: 400×225 with span 200→300 gives 600 wide and 600/1.778
                    // = 337.5, rounded to 338.
                    val scaleFactor = currentSpan / startSpan
                    val startPinchRect = pinchStartBounds
                    val initialHeight = startPinchRect.height
                    val initialWidth = startPinchRect.width
                    val aspectRatio = if (initialHeight > 0) initialWidth.toFloat() / initialHeight else 1.7777778f
                    val nextWidthPx = (initialWidth * scaleFactor).roundToInt()
                    val nextHeightPx = (nextWidthPx / aspectRatio).roundToInt()

                    // 2. 应用边界限制
                    val clampedWidth = nextWidthPx.coerceIn(service.minWindowWidth, service.screenWidth)
                    val clampedHeight = nextHeightPx.coerceIn(service.minWindowHeight, service.screenHeight)

                    // 3. 根据触点位置重新计算左上角
                    var nextXPx = (pivotScreenX - pivotX * clampedWidth).roundToInt()
                    var nextYPx = (pivotScreenY - pivotY * clampedHeight).roundToInt()

                    // 4. 最终位置和尺寸修正，确保不越界
                    val finalWidth = clampedWidth.coerceIn(service.minWindowWidth, service.screenWidth.coerceAtLeast(service.minWindowWidth))
                    val finalHeight = clampedHeight.coerceIn(service.minWindowHeight, service.screenHeight.coerceAtLeast(service.minWindowHeight))
                    nextXPx = nextXPx.coerceIn(0, (service.screenWidth - finalWidth).coerceAtLeast(0))
                    nextYPx = nextYPx.coerceIn(0, (service.screenHeight - finalHeight).coerceAtLeast(0))

                    var safeRect = FloatingRect(nextXPx, nextYPx, finalWidth, finalHeight)
                    val baseHeight = base.height
                    val baseWidth = base.width
                    // Only growth can trigger the freeze below; shrinking never sets atEdge.
                    val sizeChanged = finalWidth > baseWidth || finalHeight > baseHeight

                    // The first time growth makes the window span the full width, that size is
                    // recorded.
                    if (!atEdge && sizeChanged && isAtHorizontalEdge(safeRect)) {
                        atEdge = true
                        savedWidth = finalWidth
                        savedHeight = finalHeight
                    }

                    // 贴满屏宽后不再继续放大，保持记录的尺寸
                    if (atEdge) {
                        // While frozen, any larger request keeps the saved size and only moves the
                        // window with the fingers; asking for a smaller size in either dimension
                        // ends the freeze.
                        if (finalWidth >= savedWidth && finalHeight >= savedHeight) {
                            nextXPx = (pivotScreenX - pivotX * savedWidth).roundToInt()
                            nextYPx = (pivotScreenY - pivotY * savedHeight).roundToInt()
                            val savedClampedWidth = savedWidth.coerceIn(service.minWindowWidth, service.screenWidth.coerceAtLeast(service.minWindowWidth))
                            val savedClampedHeight = savedHeight.coerceIn(service.minWindowHeight, service.screenHeight.coerceAtLeast(service.minWindowHeight))
                            safeRect = FloatingRect(
                                nextXPx.coerceIn(0, (service.screenWidth - savedClampedWidth).coerceAtLeast(0)),
                                nextYPx.coerceIn(0, (service.screenHeight - savedClampedHeight).coerceAtLeast(0)),
                                savedClampedWidth,
                                savedClampedHeight
                            )
                        } else {
                            atEdge = false
                        }
                    }

                    // No update is sent when the new bounds equal the current ones; the perf
                    // counters record the skip.
                    if (safeRect == base) {
                        service.perfStats.scaleSkips++
                        service.perfStats.report()
                        return true
                    }

                    val sizeDidChange = safeRect.width != baseWidth || safeRect.height != baseHeight

                    service.perfStats.scaleApplies++
                    service.perfStats.report()
                    service.applyRect(safeRect, sizeDidChange)
                    return true
                } else if (edgeResizing && event.pointerCount == 1) {
                    val base = service.currentBounds ?: service.queryBounds() ?: return true
                    var primaryIndex = event.findPointerIndex(primaryPointerId)
                    if (primaryIndex < 0) primaryIndex = 0
                    val currentRawX = pointerRawX(event, primaryIndex)
                    val currentRawY = pointerRawY(event, primaryIndex)
                    val heightDelta = currentRawY - touchStartY
                    // Height follows the vertical finger movement from the down point for either
                    // handle, limited to the minimum height and the screen height.
                    val nextHeightRequested = (edgeStartBounds.height + heightDelta.roundToInt()).coerceIn(service.minWindowHeight, service.screenHeight)
                    // With the left handle the right edge stays fixed. Example: x=200 and width
                    // 400, with the finger 50px left, gives width 450 and x 150.
                    val nextRectUnclamped = if (edgeSide < 0) {
                        val startLeft = edgeStartBounds.x
                        val startTop = edgeStartBounds.y
                        val startWidth = edgeStartBounds.width
                        val widthRequested = (startWidth - (currentRawX - touchStartX).roundToInt()).coerceIn(service.minWindowWidth, service.screenWidth)
                        val nextLeft = startLeft + startWidth - widthRequested
                        FloatingRect(
                            nextLeft.coerceIn(0, (service.screenWidth - widthRequested.coerceAtLeast(service.minWindowWidth)).coerceAtLeast(0)),
                            startTop.coerceIn(0, (service.screenHeight - nextHeightRequested.coerceAtLeast(service.minWindowHeight)).coerceAtLeast(0)),
                            widthRequested.coerceAtLeast(service.minWindowWidth),
                            nextHeightRequested.coerceAtLeast(service.minWindowHeight)
                        )
                    } else {
                        // With the right handle the left edge stays fixed and width grows with
                        // rightward movement.
                        val widthRequested = (edgeStartBounds.width + (currentRawX - touchStartX).roundToInt()).coerceIn(service.minWindowWidth, service.screenWidth)
                        FloatingRect(
                            edgeStartBounds.x.coerceIn(0, (service.screenWidth - widthRequested.coerceAtLeast(service.minWindowWidth)).coerceAtLeast(0)),
                            edgeStartBounds.y.coerceIn(0, (service.screenHeight - nextHeightRequested.coerceAtLeast(service.minWindowHeight)).coerceAtLeast(0)),
                            widthRequested.coerceAtLeast(service.minWindowWidth),
                            nextHeightRequested.coerceAtLeast(service.minWindowHeight)
                        )
                    }

                    if (nextRectUnclamped != base) {
                        val sizeDidChange = nextRectUnclamped.width != base.width || nextRectUnclamped.height != base.height
                        service.applyRect(nextRectUnclamped, sizeDidChange)
                    } else {
                        service.perfStats.recordLayoutSkip()
                    }
                    return true
                } else if (moving && event.pointerCount == 1) {
                    val base = service.currentBounds ?: service.queryBounds() ?: return true
                    var primaryIndex = event.findPointerIndex(primaryPointerId)
                    if (primaryIndex < 0) primaryIndex = 0
                    val currentRawX = pointerRawX(event, primaryIndex)
                    val currentRawY = pointerRawY(event, primaryIndex)
                    // The window moves by the finger's displacement since the drag started,
                    // applied to the bounds saved at that moment.
                    val nextX = startBounds.x + (currentRawX - touchStartX).roundToInt()
                    val nextY = startBounds.y + (currentRawY - touchStartY).roundToInt()

                    // Only the position changes, so applyRect is told the size is
                    // unchanged.
                    val clampedRect = service.clampToScreen(FloatingRect.copy(startBounds, nextX, nextY, 0, 0, 12))
                    if (clampedRect != base) {
                        service.applyRect(clampedRect, false)
                    } else {
                        service.perfStats.recordLayoutSkip()
                    }
                    return true
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting any finger ends the whole gesture, pinch included, and a later move does
                // nothing until a new down event.
                moving = false
                scaling = false
                edgeResizing = false
                edgeTouch = false
                bodyTouch = false
                primaryPointerId = -1
                secondaryPointerId = -1
                edgeSide = 0
                startSpan = 0f
                atEdge = false
                savedWidth = 0
                savedHeight = 0
                // The drag threshold is cleared and is set again at the next down event.
                service.dragThresholdPx = 0f
                return true
            }
        }

        // Every event reaching this view is consumed, so nothing passes to views behind it.
        return true
    }
}
