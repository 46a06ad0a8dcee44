/*
 * Forwards the Kuaishou SDK's init result to the proxy, logging each outcome first.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.KsInitCallback;
import com.velrilio.kuaishou.AdapterProxy;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;

import app.adapter.express.EventLogMessage;

public final class InitCallbackAdapter implements KsInitCallback {
    public final AdapterProxy proxy;

    public InitCallbackAdapter(AdapterProxy adapterProxy) {
        this.proxy = adapterProxy;
    }

    @Override
    public final void onFail(int code, String msg) {
        LogFactory.getLogger().i("kuaishou.AdapterProxy", new EventLogMessage(23));
        TBError copy = TBError.ERROR_ADN_INIT.copy();
        // The SDK's numeric code and message are appended after the ERROR_ADN_INIT text, so code 5
        // with msg x adds both after the base message. The proxy then receives that error's code
        // and the combined message.
        copy.setMessage(new StringBuilder(copy.getMessage()).append(String.format("; 渠道初始化报错: %d; %s", Integer.valueOf(code), msg)).toString());
        this.proxy.callInitFail(copy.getErrorCode(), copy.getMessage());
    }

    @Override
    public final void onSuccess() {
        LogFactory.getLogger().i("kuaishou.AdapterProxy", new EventLogMessage(24));
        this.proxy.callInitSuccess();
    }
}
