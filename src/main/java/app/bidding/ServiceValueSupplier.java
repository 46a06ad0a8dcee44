/*
 * Lazily produces one value from the floating window service. Kind 0 returns its private
 * preferences file "floating_window_v8_store". Any other kind returns dpToPx(1), raised
 * to at least 1.
 */
package app.bidding;

import android.content.Context;

import com.example.qingcheng.FloatingWindowServiceV8;

import kotlin.jvm.functions.Function0;

public final class ServiceValueSupplier implements Function0 {
    public final int kind;
    public final FloatingWindowServiceV8 service;

    public ServiceValueSupplier(FloatingWindowServiceV8 service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        final FloatingWindowServiceV8 service = this.service;
        return switch (kind) {
            case 0 -> {
                final boolean running = FloatingWindowServiceV8.isRunning;
                yield service.getSharedPreferences("floating_window_v8_store", Context.MODE_PRIVATE);
            }
            default -> {
                final boolean running = FloatingWindowServiceV8.isRunning;
                // The floor means a result of 0 or below still yields 1, e.g. dpToPx(1) = 0 gives
                // 1.
                yield Math.max(1, service.dpToPx(1));
            }
        };
    }
}
