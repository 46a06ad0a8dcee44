/*
 * Gives plugin code host-side helpers for inflating layouts, checking and wrapping contexts, and
 * starting activities. Each call is delegated to a release-package helper. Athena.init registers
 * this class in Hub as IAthenaUtil.
 */
package com.velrilio.sdk.host;

import android.content.Context;
import android.view.View;

import com.velrilio.sdk.release.PluginActivityStarter;
import com.velrilio.sdk.release.PluginContextChecker;
import com.velrilio.sdk.release.PluginContextWrapper;
import com.velrilio.sdk.release.PluginIntent;
import com.velrilio.sdk.release.PluginLayoutInflater;

public class AthenaUtilImpl implements IAthenaUtil {

    public final Athena athena;

    public AthenaUtilImpl(Athena athena) {
        this.athena = athena;
    }

    @Override
    public View inflate(Context base, String name, int resId) {
        return PluginLayoutInflater.inflate(base, name, resId, null);
    }

    @Override
    public boolean isInPlugin(Context context) {
        return PluginContextChecker.isInPlugin(context);
    }

    @Override
    public void startActivity(Context srcContext, IIntentParam intent) {
        // Activities always target the plugin id "core"; the target path, translucency, extras and
        // flags are copied from the caller's parameters.
        PluginIntent pluginIntent = new PluginIntent("core", intent.getTargetPath(), intent.isTranslucent());
        pluginIntent.putExtras(intent.getExtras());
        pluginIntent.addFlags(intent.getFlag());

        PluginActivityStarter.start(srcContext, pluginIntent);
    }

    @Override
    public Context wrapContextIfNeed(Context context, String path) {
        return PluginContextWrapper.getInstance().wrap(context, path);
    }
}
