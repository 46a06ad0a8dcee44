/*
 * Builds a log line naming an adapter's placement id only when the logger asks for it; mode 0
 * gives the show message and any other mode gives the load message. The splash and reward
 * adapters log their load and show steps through it.
 */
package app.elnoto.adapter;

import com.velrilio.sdk.common.logger.LogFactory;

public final class AdActionLogValue implements LogFactory.ILazyValue {

    public final int mode;

    public final String placementId;

    public AdActionLogValue(String placementId, int mode) {
        this.mode = mode;
        this.placementId = placementId;
    }

    @Override
    public Object get() {
        switch (mode) {
            case 0: {
                return "showAd: " + placementId;
            }
            default: {
                return "loadAd: " + placementId;
            }
        }
    }
}
