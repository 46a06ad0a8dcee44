/*
 * Receives the outcome of the GDTAdSdk start call and forwards it to the held AdapterProxy,
 * logging each result first. A failure becomes an init failure carrying an error code and message;
 * a success becomes an init success.
 */
package app.adapter.express;

import app.adapter.ErrorLogMessage;
import app.adapter.LogMessage;

import com.qq.e.comm.managers.GDTAdSdk;
import com.velrilio.gdt.AdapterProxy;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;

public final class GdtStartListener implements GDTAdSdk.OnStartListener {
    public final AdapterProxy adapter;

    public GdtStartListener(AdapterProxy adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStartFailed(Exception e) {
        LogFactory.getLogger().i("gdt.AdapterProxy", new ErrorLogMessage(e, 2));
        final TBError error = TBError.ERROR_ADN_INIT.copy();
        // The reported message is the base init error text, then a fixed label, then the exception
        // message. A null exception message is appended by StringBuilder as "null".
        error.setMessage(new StringBuilder(error.getMessage())
                .append("; 渠道初始化报错: ")
                .append(e.getMessage()).toString());
        this.adapter.callInitFail(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onStartSuccess() {
        LogFactory.getLogger().i("gdt.AdapterProxy", new LogMessage(28));
        this.adapter.callInitSuccess();
    }
}
