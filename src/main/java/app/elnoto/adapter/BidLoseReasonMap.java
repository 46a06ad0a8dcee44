/*
 * Maps each WMBidResult.LoseReason ordinal to a small case number, 1 for TIMEOUT through 5 for
 * OTHER, for code that switches on lose reasons.
 */
package app.elnoto.adapter;

import com.velrilio.sdk.models.WMBidResult;

// Ordinal lookup table for switches over WMBidResult.LoseReason
public abstract class BidLoseReasonMap {

    /**
     * Sized from values() so every ordinal indexes in range; any reason not assigned below stays
     * 0, which lands in a switch's default branch.
     */
    public static final int[] $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason = new int[WMBidResult.LoseReason.values().length];

    static {
        // Each entry has its own try so a constant missing at run time leaves only that slot at 0.
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.TIMEOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.LOW_FLOOR_PRICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.BID_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.CACHE_EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.OTHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
