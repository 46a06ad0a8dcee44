/*
 * Relays the outcome of TTAdSdk initialization to an AdapterProxy. Success is logged and forwarded
 * directly. Failure is logged and wrapped in an ERROR_ADN_INIT error whose message carries the
 * channel's own code and text.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velrilio.csj.AdapterProxy;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;


public final class InitCallback implements TTAdSdk.Callback {
    public final AdapterProxy adapter;

    public InitCallback(AdapterProxy adapter) {
        this.adapter = adapter;
    }

    @Override
    public void success() {
        LogFactory.getLogger().i("csj.AdapterProxy", new logging.LogMessage(27));
        this.adapter.callInitSuccess();
    }

    @Override
    public void fail(int code, String message) {
        LogFactory.getLogger().i("csj.AdapterProxy", new PointLogMessage(code, message, 0));
        TBError error = TBError.ERROR_ADN_INIT.copy();

        // Appends a fixed label, then the code and message. For example, 4000 and "bad" end the
        // message with ": 4000; bad".
        error.setMessage(new StringBuilder(error.getMessage())
                .append(String.format("; 渠道初始化报错: %d; %s", code, message))
                .toString());

        int errorCode = error.getErrorCode();
        String errorMsg = error.getMessage();

        // The proxy receives the ERROR_ADN_INIT code; the channel's code survives only inside the
        // message text.
        this.adapter.callInitFail(errorCode, errorMsg);
    }
}
