/*
 * Holds an error code and message both as deferred log text and as an extra map for PointHelper.
 * The type chooses the label and separator of the log line. getExtra() ignores the type and builds
 * its map from code and message alone.
 */
package app.adapter;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.host.internal.PointHelper;
import com.velrilio.sigmob.NativeAdAdapter;

import java.util.Map;

public final class PointLogMessage implements LogFactory.ILazyValue, PointHelper.ExtraListener {
    public final int type;

    public final int code;

    public final String message;

    /**
     * The two constructors take the same values in opposite orders and store identical fields, so
     * callers may pass (message, code) or (code, message).
     */
    public PointLogMessage(String message, int code, int type) {
        this.type = type;
        this.message = message;
        this.code = code;
    }

    public PointLogMessage(int code, String message, int type) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    @Override
    public Object get() {
        // Labels differ only in wording and separator. Code 40003 with message "timeout" gives
        // "onError: 40003:timeout" for type 2 and "onError: 40003; timeout" for type 1. Types 7
        // and 13 drop the colon after onError.
        switch(this.type) {
            case 0:
                return "fail: " + this.code + ":" + this.message;
            case 1:
                return "onError: " + this.code + "; " + this.message;
            case 2:
                return "onError: " + this.code + ":" + this.message;
            case 3:
                return "onError: " + this.code + ":" + this.message;
            case 4:
                return "onError: " + this.code + ":" + this.message;
            case 5:
                return "onError: " + this.code + ":" + this.message;
            case 6:
                return "onError: " + this.code + "; " + this.message;
            case 7:
                return "onError " + this.code + ":" + this.message;
            case 8:
                return "fail: " + this.code + ":" + this.message;
            case 9:
                return "onError: " + this.code + "; " + this.message;
            case 10:
                return "onError: " + this.code + ":" + this.message;
            case 11:
                return "onError: " + this.code + ":" + this.message;
            case 12:
                return "onError: " + this.code + "; " + this.message;
            case 13:
                return "onError " + this.code + ":" + this.message;
            case 14:
                return "onAdShowError: " + this.code + "; " + this.message;
            case 15:
                return "onError: " + this.code + ":" + this.message;
            case 16:
                return "onError: " + this.code + "; " + this.message;
            case 17:
                return "onError: " + this.code + ":" + this.message;
            case 18:
                return "onError: " + this.code + "; " + this.message;
            case 19:
                return "onError: " + this.code + "; " + this.message;
            case 20:
                return "onError: " + this.code + "; " + this.message;
            case 21:
                return "onError: " + this.code + ":" + this.message;
            case 22:
                return "onAdShowError: " + this.code + "; " + this.message;
            case 23:
                return "onError: " + this.code + ":" + this.message;
            // Type 24, values above 25 and negatives reach NativeAdAdapter.getLoadAdLog with message first.
            // Placing default before case 25 does not affect matching, so 25 keeps its own text.
            default:
                return NativeAdAdapter.getLoadAdLog(this.message, this.code);
            case 25:
                // Only type 25 prints the message before the code, e.g. "loadAd: timeout:40003".
                return "loadAd: " + this.message + ":" + this.code;
        }
    }

    @Override
    public Map getExtra() {
        // Built from code and message alone, so every type gives the same map for the same inputs.
        return com.velrilio.sdk.host.internal.PluginUpdater.CoreDownloadRequest.buildFailureStats(this.code, this.message);
    }
}
