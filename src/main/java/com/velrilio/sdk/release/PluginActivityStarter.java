/*
 * Opens a plugin screen in the host's ProxyActivity, which the intent tells which plugin and
 * class to run. A start from a context that is no activity opens a new task.
 */
package com.velrilio.sdk.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrilio.sdk.host.spec.ProxyActivity;

public final class PluginActivityStarter {

    private PluginActivityStarter() {
    }

    public static void start(Context context, PluginIntent pluginIntent) {
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.putExtras(pluginIntent.extras);
        intent.putExtra(ProxyActivity.EXTRA_PLUGIN_ID, pluginIntent.pluginId);
        intent.putExtra(ProxyActivity.EXTRA_TARGET_PATH, pluginIntent.targetPath);
        intent.putExtra(ProxyActivity.EXTRA_TRANSLUCENT, pluginIntent.translucent);
        intent.addFlags(pluginIntent.flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
