/*
 * Lazily builds a log message from a parameter map, with the type selecting the text. Types 0 and
 * 1 prefix the map with a reward label, and 6 and 8 with a bidding-result label. Types 2 to 5, 7
 * and any unlisted type pass the map to formatting helpers on other classes.
 */
package app.adapter.express;

import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sigmob.AdapterProxy;
import com.velrilio.sigmob.NativeAdAdapter;
import com.velrilio.sigmob.SplashAdAdapter;

import java.util.Map;

public final class MapLogMessage implements LogFactory.ILazyValue {
    public final Map params;
    public final int type;

    public MapLogMessage(Map params, int type) {
        this.type = type;
        this.params = params;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 1:
                // Only type 1 prints "null" explicitly, but string concatenation in the other
                // labelled cases also yields "null" for a null map.
                return "onRewardVerify: " + ((params == null) ? "null" : params);
            case 2:
                return WMSDKConfig.optionsMessage(params);
            case 3:
                return WMSDKConfig.customGroupMessage(params);
            case 4:
                return AdapterProxy.getExtOptionsLog(params);
            case 5:
                return AdapterProxy.getBiddingInfoLog(params);
            case 6:
                return "notifyBiddingResult map: " + params;
            case 7:
                return NativeAdAdapter.getBiddingMapLog(params);
            case 8:
                return "notifyBiddingResult map: " + params;
            default:
                return SplashAdAdapter.getBiddingMapLog(params);
            // Placing case 0 after default does not change matching: 0 still returns the onReward
            // text, and default covers only unlisted types.
            case 0:
                return "onReward: " + params;
        }
    }
}
