/*
 * Runs one of five posted actions on a FloatingWindowServiceV8, chosen by kind: refresh the
 * outline, resume or pause the danmaku view, reset it, or apply a queued layout. Every branch
 * checks that its target view or rectangle is still non-null, because the task may run after the
 * service has released them.
 */
package app.bidding;

import com.example.qingcheng.FloatingWindowServiceV8;

public final class ServiceTask implements Runnable {

    public final int kind;
    public final FloatingWindowServiceV8 service;

    public ServiceTask(FloatingWindowServiceV8 service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        FloatingWindowServiceV8 service = this.service;
        switch (kind) {
            case 0:
                boolean running = FloatingWindowServiceV8.isRunning;
                if (service.outlineView != null) {
                    service.outlineView.invalidateOutline();
                    return;
                }
                return;
            case 1:
                if (service.danmakuView != null) {
                    // Resuming also clears pauseTime, so the next pause starts from zero instead
                    // of carrying over the earlier value.
                    service.danmakuView.paused = false;
                    service.danmakuView.pauseTime = 0L;
                    return;
                }
                return;
            case 2:
                if (service.danmakuView != null) {
                    service.danmakuView.paused = true;
                    return;
                }
                return;
            case 3:
                if (service.danmakuView != null) {
                    service.danmakuView.reset();
                    return;
                }
                return;
            default:
                // Applies the queued layout and reschedules if another one was queued meanwhile.
                service.layoutQueued = false;
                if (service.pendingRect != null) {
                    FloatingRect floatingRect = service.pendingRect;
                    boolean sizeChanged = service.pendingSizeChanged;
                    // The pending slot is emptied before applyRect runs, so anything found in it
                    // afterwards was queued during the apply. For example, if applyRect triggers a
                    // resize that stores a new rectangle, it is rescheduled through
                    // applyRectDeferred.
                    service.pendingRect = null;
                    service.pendingSizeChanged = false;
                    service.applyRect(floatingRect, sizeChanged);
                    if (service.pendingRect != null) {
                        service.applyRectDeferred(service.pendingRect, service.pendingSizeChanged);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
