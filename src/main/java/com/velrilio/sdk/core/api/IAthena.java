/*
 * The plugin host as the core sees it: the host starts the core plugin with init, reports whether
 * that has succeeded, and then hands out the loaded core and adapter plugins.
 */
package com.velrilio.sdk.core.api;

import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.host.ICore;
import com.velrilio.sdk.host.IPlugin;
import com.velrilio.sdk.host.IWindMillAdProvider;

public interface IAthena {

    boolean isInitialized();

    IWindMillAdProvider getProvider();

    void init(Context context, IWindMillAdProvider provider, IWMSDKConfig config, Result<IWindMillSDK, WindMillError> callback);

    IPlugin getAdapter(int id);

    ICore getCore();
}
