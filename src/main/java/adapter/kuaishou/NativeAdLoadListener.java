/*
 * Contract through which a native load reports either an error or the loaded items with a price
 * string.
 */
package adapter.kuaishou;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;

public interface NativeAdLoadListener {
    void onNativeAdFailToLoad(WMAdapterError error);

    void onNativeAdLoadSuccess(List list, String price);
}
