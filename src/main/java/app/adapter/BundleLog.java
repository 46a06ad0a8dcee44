/*
 * Lazily built log text reporting that a reward arrived, together with the bundle's string form.
 */
package app.adapter;

import android.os.Bundle;

import com.velrilio.sdk.common.logger.LogFactory;

public final class BundleLog implements LogFactory.ILazyValue {
    public final Bundle bundle;
    public final int index;

    public BundleLog(int index, Bundle bundle) {
        this.index = index;
        this.bundle = bundle;
    }

    @Override public final Object get() {
        // Both branches give the same text, so index does not affect the result.
        switch (index) {
            case 0: {
                return "onRewardArrived:" + bundle;
            }

            default: {
                return "onRewardArrived:" + bundle;
            }
        }
    }
}
