/*
 * Result callbacks of a native load: ads with a bid price, or an error.
 */
package app.elnoto.adapter;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;

public interface NativeAdLoadListener {

    void onNativeAdLoadSuccess(List list, Object bidPrice);

    void onNativeAdFailToLoad(WMAdapterError error);
}
