/*
 * Produces log text lazily for a native ad load error, formatted by type. Types 0–4 build the text
 * inline, while type 5 and any other type delegate to the two WMCustomNativeAdDataEvent helpers.
 */
package calretra.bridge;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class FailToLoadLogMessage implements LogFactory.ILazyValue {
    public final WMAdapterError error;
    public final int type;

    public FailToLoadLogMessage(WMAdapterError error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public final Object get() {
        switch (this.type) {
            case 0:
                // Type 0 calls toString directly, so it needs a non-null error. Types 1–4 print a
                // null error as "null".
                return "onNativeAdFailToLoad:" + this.error.toString();
            case 1:
                StringBuilder sb = new StringBuilder("onNativeAdFailToLoad:");
                // The explicit null check gives the same text that concatenation would.
                sb.append(this.error == null ? "null" : this.error);
                return sb.toString();
            case 2:
                return "onNativeAdFailToLoad: " + this.error;
            case 3:
                StringBuilder sb2 = new StringBuilder("onNativeAdFailToLoad:");
                sb2.append(this.error == null ? "null" : this.error);
                return sb2.toString();
            case 4:
                return "onNativeAdFailToLoad:" + this.error;
            case 5:
                return WMCustomNativeAdDataEvent.showErrorMessage(this.error);
            default:
                return WMCustomNativeAdDataEvent.videoErrorMessage(this.error);
        }
    }
}
