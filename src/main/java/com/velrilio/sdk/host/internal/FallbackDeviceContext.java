/*
 * The device information the update request uses when the core gave none of its own: the host's
 * context, and no device identifiers.
 */
package com.velrilio.sdk.host.internal;

import android.content.Context;

import com.czhj.sdk.common.mta.DeviceContext;
import com.velrilio.sdk.release.DatabaseFunction;

public class FallbackDeviceContext extends DeviceContext {

    public final PluginUpdater updater;

    public FallbackDeviceContext(PluginUpdater updater) {
        this.updater = updater;
    }

    @Override
    public Context getContext() {
        return DatabaseFunction.getInstance().getContext();
    }
}
