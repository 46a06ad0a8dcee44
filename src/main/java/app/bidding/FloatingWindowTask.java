/*
 * Posted geometry change of the floating window. Mode 0 resizes it to first x second dp, keeping
 * its position; mode 1 moves it by first, second px. Either result is kept on the screen and then
 * applied, and a move that changes nothing is dropped.
 */
package app.bidding;

import com.example.qingcheng.FloatingWindowServiceV8;

public final class FloatingWindowTask implements Runnable {
    public final FloatingWindowServiceV8 service;
    public final int first;
    public final int second;
    public final int mode;

    public FloatingWindowTask(FloatingWindowServiceV8 service, int first, int second, int mode) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final void run() {
        FloatingRect base = service.currentRect();
        if (base == null) {
            return;
        }
        if (mode == 0) {
            service.applyRect(service.clampToScreen(FloatingRect.copy(base, 0, 0, service.dpToPx(first), service.dpToPx(second), 3)), true);
        } else {
            FloatingRect moved = service.clampToScreen(FloatingRect.copy(base, base.x + first, base.y + second, 0, 0, 12));
            if (!moved.equals(base)) {
                service.applyRect(moved, false);
            }
        }
    }
}
