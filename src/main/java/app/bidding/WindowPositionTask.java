/*
 * Turns a requested size (width, height) and position (x, y) into a rectangle within
 * the service's limits. It applies that rectangle only when it differs enough from the current
 * one. Bounds and thresholds are read from the service when the task runs, not when it is created.
 */
package app.bidding;

import app.pipeline.MathUtils;
import com.example.qingcheng.FloatingWindowServiceV8;

public final class WindowPositionTask implements Runnable {
    public final FloatingWindowServiceV8 service;
    public final int width;
    public final int height;
    public final int x;
    public final int y;

    public WindowPositionTask(FloatingWindowServiceV8 service, int width, int height, int x, int y) {
        this.service = service;
        // The channel gives size and position in dp; the window works in px.
        this.width = service.dpToPx(width);
        this.height = service.dpToPx(height);
        this.x = service.dpToPx(x);
        this.y = service.dpToPx(y);
    }

    @Override
    public final void run() {
        final boolean running = FloatingWindowServiceV8.isRunning;
        final FloatingWindowServiceV8 service = this.service;
        FloatingRect current = service.currentRect();
        if (current == null) {
            // Without a current rectangle there is nothing to compare against, so the request is
            // dropped.
            return;
        }

        // 先把 width/height 约束到当前允许范围
        int clampedWidth = MathUtils.clamp(this.width, service.minWindowWidth, service.screenWidth);
        int clampedHeight = MathUtils.clamp(this.height, service.minWindowHeight, service.screenHeight);

        // 再次修正尺寸（上限不小于下限）
        int fixedWidth = MathUtils.clamp(clampedWidth, service.minWindowWidth, Math.max(service.minWindowWidth, service.screenWidth));
        int fixedHeight = MathUtils.clamp(clampedHeight, service.minWindowHeight, Math.max(service.minWindowHeight, service.screenHeight));

        // 限制位置
        int maxX = Math.max(0, service.screenWidth - fixedWidth);
        // The position range shrinks as the size grows: with screenWidth 1080 and width 1080, maxX is
        // 0 and any x, say 50, becomes 0. max(0, ...) keeps the range from going negative.
        int maxY = Math.max(0, service.screenHeight - fixedHeight);
        int fixedX = MathUtils.clamp(this.x, 0, maxX);
        int fixedY = MathUtils.clamp(this.y, 0, maxY);

        // 构造目标矩形
        FloatingRect target = new FloatingRect(fixedX, fixedY, fixedWidth, fixedHeight);

        // 判断是否值得更新（位置阈值）
        boolean positionChanged = Math.abs(fixedX - current.x) >= service.moveThreshold
                || Math.abs(fixedY - current.y) >= service.moveThreshold;

        // 判断是否值得更新尺寸（尺寸阈值）
        boolean sizeChanged = Math.abs(fixedWidth - current.width) >= service.resizeThreshold
                || Math.abs(fixedHeight - current.height) >= service.resizeThreshold;

        // With moveThreshold 8 and an unchanged size, a move from x 100 to x 105 alone is ignored.
        // sizeChanged tells applyRect whether the size part also needs updating.
        if (positionChanged || sizeChanged) {
            // 交给 applyRect 更新
            service.applyRect(target, sizeChanged);
        }
    }
}
