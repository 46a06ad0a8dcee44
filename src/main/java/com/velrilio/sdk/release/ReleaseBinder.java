/*
 * Binds the plugin storage to the app's context before the host loads anything, so the stored
 * core versions can be read from the first call on.
 */
package com.velrilio.sdk.release;

import android.content.Context;

import com.velrilio.sdk.host.internal.PluginStorage;

public class ReleaseBinder {

    private static final ReleaseBinder INSTANCE = new ReleaseBinder();

    public static ReleaseBinder getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
        PluginStorage.getInstance().init(context);
    }
}
