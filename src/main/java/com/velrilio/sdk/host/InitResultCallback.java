/*
 * Receives the outcome of core-plugin loading and turns it into the caller's IWindMillSDK result.
 * On success it marks Athena initialized, registers PointHelper as the ICommonParamProvider, gets
 * the SDK from the core and stamps timing values on the config. Failures are forwarded unchanged.
 */
package com.velrilio.sdk.host;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.registry.Hub;
import com.velrilio.sdk.core.api.IWMSDKConfig;
import com.velrilio.sdk.core.api.IWindMillSDK;
import com.velrilio.sdk.host.internal.CrashHandler;
import com.velrilio.sdk.host.internal.PointHelper;

public class InitResultCallback implements Result<ICore, WindMillError> {

    public final Athena athena;
    /**
     * This is the raw Result passed to Athena.init and may be null. Even then, success still sets
     * the initialized flag and registers the helper, but nothing is reported.
     */
    public final Result callback;
    public final IWMSDKConfig config;
    public final long startTime;

    public InitResultCallback(Athena athena, Result cb, IWMSDKConfig sdkConfig, long begin) {

        this.athena = athena;
        this.callback = cb;
        this.config = sdkConfig;
        this.startTime = begin;
    }

    @Override
    public void onSuccess(ICore core) {
        // The flag is set before the core is checked, and setting it is what makes Athena.getCore
        // and getAdapter start returning plugins.
        athena.initialized.set(true);
        final PointHelper helper = PointHelper.getInstance();
        helper.getCommonParams();
        Hub.getService().register(ICommonParamProvider.class, helper);

        if (callback != null) {
            long end = System.currentTimeMillis();
            // Lt is stamped before getWMSdk and It after it, so It minus Lt covers that call. The
            // logged time runs from the begin value taken in Athena.init.
            config.setLt(end);
            if (core == null) {
                LogFactory.getLogger().e("Athena", () -> "Athena:init; core is null");
                athena.initialized.set(false);
                callback.onFail(TBError.ERROR_TOBID_INIT);
                return;
            }
            IWindMillSDK sdk = core.getWMSdk();
            long sdkEnd = System.currentTimeMillis();
            config.setIt(sdkEnd);
            LogFactory.getLogger().i("Athena", () -> "Athena:init time: " + (System.currentTimeMillis() - startTime));
            if (sdk == null) {
                LogFactory.getLogger().e("Athena", () -> "Athena:init; core.getWMSdk() return null");
                athena.initialized.set(false);
                callback.onFail(TBError.ERROR_TOBID_INIT);
            } else {
                callback.onSuccess(sdk);
            }
        }
        // Replaces the LOAD_PLUGIN record set by PluginManager.loadPlugin with the INIT_DONE
        // stage, which carries no file or version.
        CrashHandler.getInstance().setRecord(new CrashHandler.LoadRecord(CrashHandler.InitStage.INIT_DONE, null, null));
    }

    @Override
    public void onFail(WindMillError error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
