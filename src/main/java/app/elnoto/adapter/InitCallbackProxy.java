/*
 * Relays the ad SDK's initialization result to the adapter proxy, logging each outcome.
 */
package app.elnoto.adapter;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velrilio.elnoto.AdapterProxy;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;

import app.adapter.PointLogMessage;
import logging.LogMessage;

public final class InitCallbackProxy implements TTAdSdk.Callback {

    public final AdapterProxy adapterProxy;

    public InitCallbackProxy(AdapterProxy adapterProxy) {
        this.adapterProxy = adapterProxy;
    }

    @Override
    public void success() {
        LogFactory.getLogger().i("elnoto.AdapterProxy", new LogMessage(27));
        adapterProxy.callInitSuccess();
    }

    @Override
    public void fail(int code, String msg) {
        LogFactory.getLogger().i("elnoto.AdapterProxy", new PointLogMessage(code, msg, 8));

        // The ADN-init template keeps its error code while its message gains the channel's code
        // and text, e.g. fail(40001, "x") reports the template message followed by the code 40001
        // and "x".
        TBError tbError = TBError.ERROR_ADN_INIT.copy();
        tbError.setMessage(new StringBuilder(tbError.getMessage())
                .append(String.format("; 渠道初始化报错: %d; %s", Integer.valueOf(code), msg))
                .toString());
        int eCode = tbError.getErrorCode();
        String eMsg = tbError.getMessage();

        // The channel's own code appears only inside the message, not as the reported code.
        adapterProxy.callInitFail(eCode, eMsg);
    }
}
