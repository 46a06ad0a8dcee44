/*
 * Hooks into the view tree's draw pass so the floating window service can check its layout on
 * every frame.
 */
package app.bidding;

import android.view.ViewTreeObserver;

import com.example.qingcheng.FloatingWindowServiceV8;

public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final FloatingWindowServiceV8 service;

    public DrawListener(FloatingWindowServiceV8 service) {
        this.service = service;
    }

    @Override
    public final void onDraw() {
        // Both the static switch and the service's layoutInProgress flag must allow it, so no
        // refresh starts while a layout is under way.
        if (FloatingWindowServiceV8.CHECK_ON_DRAW && !this.service.layoutInProgress) {
            this.service.refreshLayout();
        }
    }
}
