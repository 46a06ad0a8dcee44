/*
 * Builds an error log line from an AdError and a type code. Every type uses the "onNoAD: " prefix
 * except 4, which uses "onError: ".
 */
package app.adapter.express;

import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.common.logger.LogFactory;

public final class AdErrorLogMessage implements LogFactory.ILazyValue {
    public final int type;

    public final AdError error;

    public AdErrorLogMessage(AdError error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override
    public Object get() {
        // Types 0, 3, 4 and the default print the whole error through its string form and write
        // "null" when the error is missing.
        switch (type) {
            case 0:
                return new StringBuilder("onNoAD: ")
                        .append(error == null ? "null" : error).toString();
            // Types 1 and 2 read the code and message directly, so they need a non-null error.
            // With code 5 and message "x" the result is "onNoAD: 5; x".
            case 1:
                return new StringBuilder("onNoAD: ")
                        .append(error.getErrorCode())
                        .append("; ")
                        .append(error.getErrorMsg()).toString();
            case 2:
                return new StringBuilder("onNoAD: ")
                        .append(error.getErrorCode())
                        .append("; ")
                        .append(error.getErrorMsg()).toString();
            case 3:
                return new StringBuilder("onNoAD: ")
                        .append(error == null ? "null" : error).toString();
            case 4:
                return new StringBuilder("onError: ")
                        .append(error == null ? "null" : error).toString();
            default:
                return new StringBuilder("onNoAD: ")
                        .append(error == null ? "null" : error).toString();
        }
    }
}
