/*
 * Maps each WMBidResult.LoseReason ordinal to a stable case number: LOW_FLOOR_PRICE 1, BID_FAIL 2,
 * CACHE_EXPIRED 3, FILTER_PRODUCT 4 and OTHER 5.
 */
package adapter.kuaishou;

import com.velrilio.sdk.models.WMBidResult;

// Switch indices for the WMBidResult.LoseReason constants.
public abstract class LoseReasonMapping {
    /**
     * Sized from the enum's runtime values, so any further constant gets a slot that stays 0 and
     * matches no case.
     */
    public static final int[] $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason = new int[WMBidResult.LoseReason.values().length];

    static {
        // Each store has its own catch, so a constant missing at run time skips only that entry
        // and class loading still succeeds.
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.LOW_FLOOR_PRICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.BID_FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.CACHE_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.FILTER_PRODUCT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.OTHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
