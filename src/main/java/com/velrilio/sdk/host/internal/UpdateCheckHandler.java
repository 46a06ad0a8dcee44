/*
 * Runs the core update check when its MSG_CHECK message comes due.
 */
package com.velrilio.sdk.host.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UpdateCheckHandler extends Handler {

    public final PluginUpdater updater;

    public UpdateCheckHandler(PluginUpdater updater, Looper looper) {
        super(looper);
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PluginUpdater.MSG_CHECK) {
            updater.requestUpdate();
        }
    }
}
