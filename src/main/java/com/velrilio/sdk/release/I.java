/*
 * A Sigmob native ad as the SDK handles native ads: it keeps the network's ad object, which the
 * core gets back as the origin of the ad.
 */
package com.velrilio.sdk.release;

import com.sigmob.windad.natives.WindNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public class I extends WMCustomNativeAdData {

    public final WindNativeAdData nativeAdData;

    public I(WindNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAdData;
    }
}
