/*
 * Builds a log line for a splash-ad failure from a CSJAdError and a type selector. The text is
 * assembled only when get() is called.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.velrilio.sdk.common.logger.LogFactory;

public final class SplashFailMessage implements LogFactory.ILazyValue {
    public final int type;

    public final CSJAdError error;

    public SplashFailMessage(CSJAdError error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override
    public Object get() {
        // Type 0 and unknown values read as render failures, and types 1 and 2 as load failures.
        // Only type 1 prints getCode():getMsg(); the others use the error's string form. A null
        // error prints "null" in every case.
        switch(this.type) {
            case 0:
                return "onSplashRenderFail: " + (this.error == null ? "null" : this.error);
            case 1:
                return "onSplashLoadFail: " + (this.error == null ? "null" : this.error.getCode() + ":" + this.error.getMsg());
            case 2:
                return "onSplashLoadFail: " + (this.error == null ? "null" : this.error);
            default:
                return "onSplashRenderFail: " + (this.error == null ? "null" : this.error);
        }
    }
}
