/*
 * A request to open a plugin screen: the plugin, the screen's class, whether it is translucent,
 * and the extras and intent flags it is started with.
 */
package com.velrilio.sdk.release;

import android.os.Bundle;

public class PluginIntent {

    public final String pluginId;
    public final String targetPath;
    public final boolean translucent;
    public final Bundle extras = new Bundle();
    public int flags;

    public PluginIntent(String pluginId, String targetPath, boolean translucent) {
        this.pluginId = pluginId;
        this.targetPath = targetPath;
        this.translucent = translucent;
    }

    public PluginIntent putExtras(Bundle extras) {
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    public PluginIntent addFlags(int flags) {
        this.flags |= flags;
        return this;
    }
}
