/*
 * Receives win and loss ecpm pairs, and exposure failures with an int reason and an
 * AdExposureFailedReason.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface AdEventCallback {
    void onBidEcpm(long winEcpm, long lossEcpm);

    void onExposureFailed(int exposureFailedReason, AdExposureFailedReason description);
}
