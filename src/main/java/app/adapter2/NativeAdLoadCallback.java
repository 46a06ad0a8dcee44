/*
 * Receives the outcome of a native ad load: either an adapter error, or the loaded ads together
 * with an eCPM string.
 */
package app.adapter2;

import com.velrilio.sdk.base.WMAdapterError;

import com.velrilio.sdk.release.I;

import java.util.List;

public interface NativeAdLoadCallback
{
    void onNativeAdFailToLoad(final WMAdapterError error);

    void onNativeAdLoadSuccess(final List<I> ads , final String ecpm );
}
