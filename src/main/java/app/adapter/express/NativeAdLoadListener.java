/*
 * The callback pair a native ad load reports through: the loaded list with an extra object, or an
 * adapter error.
 */
package app.adapter.express;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;

public interface NativeAdLoadListener {
    void onNativeAdLoadSuccess(List list, Object ecpm);

    void onNativeAdFailToLoad(WMAdapterError error);
}
