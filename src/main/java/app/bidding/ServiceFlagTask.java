/*
 * Runs one posted boolean update on the floating window service. Kind 0, its only kind, shows or
 * hides the danmaku comments (hiding also drops them); touch handling is left as it is.
 */
package app.bidding;

import com.example.qingcheng.FloatingWindowServiceV8;

public final class ServiceFlagTask implements Runnable {
    public final int kind;
    public final FloatingWindowServiceV8 service;
    public final boolean flag;

    public ServiceFlagTask(int kind, FloatingWindowServiceV8 service, boolean flag) {
        this.kind = kind;
        this.service = service;
        this.flag = flag;
    }

    @Override
    public final void run() {
        DanmakuView danmakuView = service.danmakuView;
        if (danmakuView != null) {
            danmakuView.setDanmakuVisible(flag);
        }
    }
}
