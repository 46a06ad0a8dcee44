/*
 * The base of the calretra native loaders (self-render and express). It holds the native adapter
 * whose settings a load follows, the callback that hears the load's result, and the list of ad data
 * loaded so far; the adapter counts as ready once that list holds an ad. A loader gives its SDK
 * object, the bidding notice and the activity lifecycle; destroy empties the list.
 */
package base;

import android.app.Activity;

import calretra.bridge.NativeAdLoadCallback;

import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AdBridge {
    public final WMCustomNativeAdapter adapter;
    public final NativeAdLoadCallback listener;
    public final List<WMCustomNativeAdData> adList = new ArrayList<>();

    protected AdBridge(WMCustomNativeAdapter adapter, NativeAdLoadCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    public abstract Object getNativeAd();

    public abstract void sendBiddingNotification(WMBidResult bidResult, HashMap params);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public void destroy() {
        adList.clear();
    }
}
