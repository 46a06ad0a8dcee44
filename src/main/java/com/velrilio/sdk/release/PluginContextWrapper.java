/*
 * Gives plugin code a context of its own plugin: classes come from the plugin's loader and, for an
 * APK plugin, resources and assets from the plugin, so layouts inflated through it are the
 * plugin's. A plugin is named by its id or by the path of its file; a context of no loaded plugin,
 * or one already wrapped, is returned as it is.
 */
package com.velrilio.sdk.release;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.velrilio.sdk.host.IPlugin;
import com.velrilio.sdk.host.PluginManager;

public class PluginContextWrapper {

    private static final PluginContextWrapper INSTANCE = new PluginContextWrapper();

    public static PluginContextWrapper getInstance() {
        return INSTANCE;
    }

    public Context wrap(Context context, String plugin) {
        JarPlugin found = find(plugin);
        if (found == null || context == null || PluginContextChecker.isInPlugin(context)) {
            return context;
        }
        return new PluginContext(context, found);
    }

    public static JarPlugin find(String plugin) {
        for (IPlugin loaded : PluginManager.getInstance().plugins.values()) {
            if (loaded instanceof JarPlugin
                    && (loaded.getId().equals(plugin) || ((JarPlugin) loaded).path.equals(plugin))) {
                return (JarPlugin) loaded;
            }
        }
        return null;
    }

    public static final class PluginContext extends ContextWrapper {

        public final JarPlugin plugin;
        private LayoutInflater inflater;

        public PluginContext(Context base, JarPlugin plugin) {
            super(base);
            this.plugin = plugin;
        }

        @Override
        public ClassLoader getClassLoader() {
            return plugin.classLoader;
        }

        @Override
        public Resources getResources() {
            return plugin instanceof ApkPlugin ? ((ApkPlugin) plugin).resources : super.getResources();
        }

        @Override
        public AssetManager getAssets() {
            return plugin instanceof ApkPlugin ? ((ApkPlugin) plugin).assetManager : super.getAssets();
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                }
                return inflater;
            }
            return super.getSystemService(name);
        }
    }
}
