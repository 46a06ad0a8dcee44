/*
 * Wraps a HashMap as both a lazy log value and an extra-data supplier. get prefixes the map's
 * string form with a label chosen by type. Types 0–7 use a notifyBiddingResult label with small
 * spacing differences, type 8 a load-params label, and others a request-id label. getExtra ignores
 * the type and returns the map itself.
 */
package calretra.bridge;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.host.internal.PointHelper;

import java.util.HashMap;
import java.util.Map;

public final class BiddingMapLogMessage implements LogFactory.ILazyValue, PointHelper.ExtraListener {
    public final HashMap extras;
    public final int type;

    public BiddingMapLogMessage(int type, HashMap extras) {
        this.type = type;
        this.extras = extras;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public Object get() {
        switch (this.type) {
            case 0:
                // Concatenation uses the map's toString, so a map of {"price": 5} prints as
                // "notifyBiddingResult map: {price=5}" and a null map prints "null".
                return "notifyBiddingResult map: " + this.extras;
            case 1:
                return "notifyBiddingResult map: " + this.extras;
            case 2:
                return "notifyBiddingResult map: " + this.extras;
            case 3:
                return "notifyBiddingResult map: " + this.extras;
            case 4:
                return "notifyBiddingResult map: " + this.extras;
            case 5:
                return "notifyBiddingResult map: " + this.extras;
            case 6:
                return "notifyBiddingResult  map: " + this.extras;
            case 7:
                return "notifyBiddingResult map:" + this.extras;
            case 8:
                return "gdt LoadAdParams " + this.extras;
            default:
                return "getRequestId " + this.extras;
        }
    }

    @Override // com.velrilio.sdk.host.internal.PointHelper.ExtraListener
    public Map getExtra() {
        return this.extras;
    }
}
