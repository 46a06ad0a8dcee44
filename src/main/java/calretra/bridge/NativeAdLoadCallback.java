/*
 * Callback through which a native-ad load reports either the list of loaded ads with their eCPM or
 * an adapter error.
 */
package calretra.bridge;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.List;

public interface NativeAdLoadCallback {
    /**
     * The eCPM is typed Object; BzNativeAdListener passes an int that is boxed to Integer.
     */
    void onNativeAdLoadSuccess(List<WMCustomNativeAdData> adList, Object ecpm);

    void onNativeAdFailToLoad(WMAdapterError error);
}
