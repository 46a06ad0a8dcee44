/*
 * Runs a deferred action that takes one float. Kind 0 converts a corner radius given in dp into
 * pixels on the floating window service and refreshes its outline. Any other kind passes the value
 * to j_2.l.
 */
package app.bidding;

import com.example.qingcheng.FloatingWindowServiceV8;

public final class ValueTask implements Runnable {

    public final int kind;
    public final Object target;
    public final float value;

    public ValueTask(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        float value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                boolean running = FloatingWindowServiceV8.isRunning;
                // Converts the non-negative radius from dp to px.
                float clamped = value < 0.0f ? 0.0f : value;
                FloatingWindowServiceV8 service = (FloatingWindowServiceV8) target;
                float density = service.getResources().getDisplayMetrics().density;
                float px = clamped * density;
                service.cornerRadius = px < 0.0f ? 0.0f : px;
                if (service.outlineView != null) {
                    // Invalidating the outline makes the outline provider run again with the new
                    // cornerRadius. Without it the old clipping stays until the next layout.
                    service.outlineView.invalidateOutline();
                    return;
                }
                return;
            default:
                com.sigmob.sdk.videoplayer.j_2.l((com.sigmob.sdk.videoplayer.j_2) target, value);
                return;
        }
    }
}
