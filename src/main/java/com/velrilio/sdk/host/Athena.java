/*
 * Serves as the process-wide entry point that starts the plugin host. init checks the context,
 * registers the provider, prepares the release helpers and asks PluginManager to load the core
 * plugin. It hands over an InitResultCallback, which later sets the initialized flag. Until that
 * flag is set, getCore and getAdapter return null. The singleton, the provider and the IAthenaUtil
 * helper are published through Hub, so other components look them up there.
 */
package com.velrilio.sdk.host;

import android.content.Context;

import androidx.annotation.Nullable;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.registry.Hub;
import com.velrilio.sdk.core.api.IAthena;
import com.velrilio.sdk.core.api.IWMSDKConfig;
import com.velrilio.sdk.core.api.IWindMillSDK;
import com.velrilio.sdk.host.internal.CrashHandler;
import com.velrilio.sdk.release.DatabaseFunction;
import com.velrilio.sdk.release.ReleaseBinder;
import com.velrilio.sdk.release.ReleaseStarter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IAthena 的宿主侧实现，负责加载插件并对外提供 [ICore] 与适配器插件。
 */
public final class Athena implements IAthena {

    public static final String TAG = "Athena";

    /**
     * Set to true only by InitResultCallback.onSuccess; it gates init and both plugin getters.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Nullable
    public IWindMillAdProvider provider;

    public static final class InstanceHolder {
        public static final Athena INSTANCE = new Athena();
    }

    public static Athena getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return this.initialized.get();
    }

    @Override
    public IWindMillAdProvider getProvider() {
        return provider;
    }

    public void setProvider(@Nullable IWindMillAdProvider provider) {
        this.provider = provider;
        Hub.getService().register(IWindMillAdProvider.class, this.provider);
    }

    /**
     * Every construction registers the new object as the IAthena service in Hub; getInstance hands
     * out the one built by InstanceHolder.
     */
    public Athena() {
        Hub.getService().register(IAthena.class, this);
    }

    @Override
    public void init(Context context, @Nullable IWindMillAdProvider provider, IWMSDKConfig config, @Nullable Result<IWindMillSDK, WindMillError> callback) {
        if (!this.initialized.get()) {
            if (context == null) {
                LogFactory.getLogger().e(TAG, () -> "Athena:init; context is null");
                if (callback != null) {
                    callback.onFail(TBError.ERROR_TOBID_INIT);
                }
                return; // context 非法
            }
            // The provider is registered before the database check, so it stays registered even
            // when init then fails.
            setProvider(provider);

            final DatabaseFunction dao = DatabaseFunction.getInstance();
            if (!dao.isReady(context)) {
                LogFactory.getLogger().e(TAG, () -> "Athena:init; context is illegal");
                if (callback != null) {
                    callback.onFail(TBError.ERROR_TOBID_INIT);
                }
                return;
            }
            // begin is carried into InitResultCallback, which logs the elapsed init time measured
            // from it.
            long begin = System.currentTimeMillis();
            CrashHandler.getInstance().resetRecord();
            ReleaseStarter.getInstance().start();
            ReleaseBinder.getInstance().bind(dao.getContext());
            // Core loading is delegated to PluginManager together with the callback; the
            // IAthenaUtil registration that follows happens whatever the load result turns out to
            // be.
            PluginManager.getInstance().createCorePlugin(dao.getContext(), new InitResultCallback(this, callback, config, begin));

            Hub.getService().register(IAthenaUtil.class, new AthenaUtilImpl(Athena.this));
        }
    }

    @Override
    public IPlugin getAdapter(int id) {
        if (this.initialized.get()) {
            return PluginManager.getInstance().getAdapterById(id);
        }
        return null;
    }

    @Override
    public ICore getCore() {
        if (this.initialized.get()) {
            return PluginManager.getInstance().getCore();
        }
        return null;
    }
}
