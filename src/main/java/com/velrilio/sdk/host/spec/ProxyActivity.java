/*
 * The host activity that plugin screens run in. The intent names the plugin and the screen class;
 * the class is loaded through the plugin's loader and, being an ActivityLifecycleCallbacks, is
 * registered on this activity before it is created, so it builds its screen on this activity and
 * follows its life. A translucent screen gets a translucent theme. A screen that cannot be loaded
 * ends the activity.
 */
package com.velrilio.sdk.host.spec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.release.JarPlugin;
import com.velrilio.sdk.release.PluginContextWrapper;

public class ProxyActivity extends Activity {

    public static final String EXTRA_PLUGIN_ID = "athena_plugin_id";
    public static final String EXTRA_TARGET_PATH = "athena_target_path";
    public static final String EXTRA_TRANSLUCENT = "athena_translucent";

    public Application.ActivityLifecycleCallbacks target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra(EXTRA_TARGET_PATH);
        if (getIntent().getBooleanExtra(EXTRA_TRANSLUCENT, false)) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        LogFactory.getLogger().i("Athena", () -> c(path));
        try {
            JarPlugin plugin = PluginContextWrapper.find(getIntent().getStringExtra(EXTRA_PLUGIN_ID));
            ClassLoader loader = plugin != null ? plugin.classLoader : getClassLoader();
            target = (Application.ActivityLifecycleCallbacks) loader.loadClass(path).getDeclaredConstructor().newInstance();
            registerActivityLifecycleCallbacks(target);
        } catch (Throwable th) {
            LogFactory.getLogger().e("Athena", () -> b(th));
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public static String b(Throwable th) {
        return "ProxyActivity: load target error: " + Log.getStackTraceString(th);
    }

    public static String c(String path) {
        return "ProxyActivity: start " + path;
    }
}
