/*
 * Builds a one-line log message that names a load callback and gives the number of ads it
 * delivered. The string is built in get(), so the list is read only when the logger asks for the
 * value. The integer kind picks the callback label; the loaders here pass 1 for express draw, 2
 * for draw feed, 3 for normal express and 4 for feed.
 */
package app.adapter;

import com.velrilio.sdk.common.logger.LogFactory;

import java.util.List;

public final class LoadedListLogValue implements LogFactory.ILazyValue {

    public final int kind;
    /**
     * Held by reference, so the size printed is the list's size when get() runs, not when this
     * value was created.
     */
    public final List list;

    public LoadedListLogValue(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override public final Object get() {
        // Example: kind 2 with three ads yields "onDrawFeedAdLoad: 3", and a null list yields
        // "onDrawFeedAdLoad: null"; any kind above 16, or negative, gets the same label as 16.
        switch (kind) {
            case 0:
                return "onNativeExpressAdLoad: " + (list == null ? "null" : list.size());
            case 1:
                return "onNativeExpressAdLoad: " + (list == null ? "null" : list.size());
            case 2:
                return "onDrawFeedAdLoad: " + (list == null ? "null" : list.size());
            case 3:
                return "onNativeExpressAdLoad: " + (list == null ? "null" : list.size());
            case 4:
                return "onFeedAdLoad: " + (list == null ? "null" : list.size());
            case 5:
                return "onADLoaded: " + (list == null ? "null" : list.size());
            case 6:
                return "onADLoaded: " + (list == null ? "null" : list.size());
            case 7:
                return "onNativeExpressAdLoad: " + (list == null ? "null" : list.size());
            case 8:
                return "onFeedAdLoad: " + (list == null ? "null" : list.size());
            case 9:
                return "onDrawFeedAdLoad: " + (list == null ? "null" : list.size());
            case 10:
                return "onInterstitialAdLoad: " + (list == null ? "null" : list.size());
            case 11:
                return "onFullScreenVideoAdLoad: " + (list == null ? "null" : list.size());
            case 12:
                return "onFullScreenVideoResult: " + (list == null ? "null" : list.size());
            case 13:
                return "onDrawAdLoad: " + (list == null ? "null" : list.size());
            case 14:
                return "onFeedAdLoad: " + (list == null ? "null" : list.size());
            case 15:
                return "onNativeAdLoad: " + (list == null ? "null" : list.size());
            case 16:
                return "onRewardVideoResult: " + (list == null ? "null" : list.size());
            default:
                return "onRewardVideoResult: " + (list == null ? "null" : list.size());
        }
    }
}
