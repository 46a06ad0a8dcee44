/*
 * Holds a table that turns a WMBidResult.LoseReason into a small integer label, indexed by the
 * constant's ordinal: BID_FAIL 1, NO_FILL 2, TIMEOUT 3, LOW_FLOOR_PRICE 4, OTHER 5.
 */
package app.adapter.express;

import com.velrilio.sdk.models.WMBidResult;

public abstract class LoseReasonSwitchMap {
    // Maps LoseReason ordinals to switch case labels
    public static final int[] $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason = new int[WMBidResult.LoseReason.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the runtime enum raises
        // NoSuchFieldError for that entry only. Its slot, like the slot of any unlisted constant,
        // stays 0, which matches no label.
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.BID_FAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.NO_FILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.LOW_FLOOR_PRICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$windmill$sdk$models$WMBidResult$LoseReason[WMBidResult.LoseReason.OTHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
