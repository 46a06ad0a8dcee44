/*
 * Lazily built log text naming a full-screen video cache or load event together with the ad
 * object.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.velrilio.sdk.common.logger.LogFactory;

public final class FullScreenVideoLog implements LogFactory.ILazyValue {
    public final int index;
    public final TTFullScreenVideoAd ad;

    public FullScreenVideoLog(TTFullScreenVideoAd ad, int index) {
        this.index = index;
        this.ad = ad;
    }

    @Override
    public final Object get() {
        // Index 0 and every index of 3 or more, as well as negatives, give the cached message; 1
        // and 2 give the load message. A null ad prints as "null".
        switch (index) {
            case 0: {
                return "onFullScreenVideoCached: " + (ad == null ? "null" : ad);
            }

            case 1: {
                return "onFullScreenVideoAdLoad: " + (ad == null ? "null" : ad);
            }

            case 2: {
                return "onFullScreenVideoAdLoad: " + (ad == null ? "null" : ad);
            }

            default: {
                return "onFullScreenVideoCached: " + (ad == null ? "null" : ad);
            }
        }
    }
}
