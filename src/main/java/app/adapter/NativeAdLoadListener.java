package app.adapter;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.List;

/**
 * Receives the result of a native ad load together with the reported price.
 */
public interface NativeAdLoadListener {

    /**
     * This is executed when the Native Ad has been loaded successfully.
     * @param ads the loaded ads
     * @param price the "price" entry of the first ad's media extra info, or null
     */
     void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, Object price);

    /**
     * This is executed when the Native Ad has failed to load.
     * @param error the load error
     */
    void onNativeAdFailToLoad(WMAdapterError error);
}
