/*
 * Lazily formats a labelled integer for the logger. kind selects the label and code is appended.
 */
package calretra.bridge;

import com.velrilio.sdk.common.logger.LogFactory;

public final class ErrorStatusLog implements LogFactory.ILazyValue {
    public final int kind;
    /**
     * Despite the name, this is not always an error code: kind 8 logs it as an eCPM, and kinds 10
     * to 12 log a request result.
     */
    public final int code;

    @Override
    public final Object get() {
        // For example, kind 5 with code 40001 yields "onRewardedVideoAdFailedToLoad: 40001".
        switch (kind){
            case 0:
                return "loadTimeout: " + code;
            case 1:
                return "loadTimeout: " + code;
            case 2:
                return "onAdFailed: " + code;
            case 3:
                return "onAdFailed: " + code;
            case 4:
                return "loadTimeout: " + code;
            case 5:
                return "onRewardedVideoAdFailedToLoad: " + code;
            case 6:
                return "onAdFailedToLoad: " + code;
            case 7:
                return "loadTimeout: " + code;
            case 8:
                return "onADReceive() eCpm: " + code;
            case 9:
                return "loadTimeout: " + code;
            case 10:
                return "onRequestResult: " + code;
            case 11:
                return "onRewardStepVerify: " + code;
            // Kinds 12 and up, or negative kinds, all produce the onRequestResult label.
            default:
                return "onRequestResult: " + code;
        }
    }

    public ErrorStatusLog(int code, int kind) {
        this.kind = kind;
        this.code = code;
    }
}
