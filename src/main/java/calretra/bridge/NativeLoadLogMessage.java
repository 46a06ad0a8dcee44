/*
 * Produces log text lazily around one value. Types 0–3 label it as a load success, type 4 as a
 * request id, and any other type delegates to WMCustomAdapterProxy.a. Concatenation prints a null
 * value as "null".
 */
package calretra.bridge;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

public final class NativeLoadLogMessage implements LogFactory.ILazyValue {
    public final Object value;
    public final int type;

    public NativeLoadLogMessage(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public final Object get() {
        // The success labels differ only in whether a space follows the colon.
        switch (this.type) {
            case 0:
                return "onNativeAdLoadSuccess:" + this.value;
            case 1:
                return "onNativeAdLoadSuccess:" + this.value;
            case 2:
                return "onNativeAdLoadSuccess: " + this.value;
            case 3:
                return "onNativeAdLoadSuccess:" + this.value;
            case 4:
                return "getRequestId " + this.value;
            default:
                return WMCustomAdapterProxy.a(this.value);
        }
    }
}
