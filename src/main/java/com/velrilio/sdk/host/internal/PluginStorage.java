/*
 * Where the host keeps its plugins, under the app's files: the plugin files, the record of each
 * stored version beside them, and the native libraries extracted from each file. currentPlugin
 * names the core to load, as CoreVersionStore decides it.
 */
package com.velrilio.sdk.host.internal;

import android.content.Context;

import com.velrilio.sdk.release.PluginInfo;

import java.io.File;

public class PluginStorage {

    private static final PluginStorage INSTANCE = new PluginStorage();

    private volatile File root;

    public static PluginStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        root = new File(context.getFilesDir(), "athena");
        pluginDirectory().mkdirs();
        infoDirectory().mkdirs();
        nativeLibDir().mkdirs();
    }

    public PluginInfo currentPlugin() {
        return CoreVersionStore.InstanceHolder.getInstance().loadableCore();
    }

    public File pluginDirectory() {
        return new File(root, "plugins");
    }

    /**
     * Holds the record of each stored version, under the same name as its plugin file.
     */
    public File infoDirectory() {
        return new File(root, "info");
    }

    public File nativeLibDir() {
        return new File(root, "lib");
    }

    /**
     * For example core_1.2.0.jar for the JAR core of version 1.2.0.
     */
    public String fileNameFor(PluginInfo info) {
        return info.name + "_" + info.version + (info.type == PluginInfo.TYPE_APK ? ".apk" : ".jar");
    }

    /**
     * Keeps letters, digits and underscores, so a file name can name a directory.
     */
    public String sanitizedName(String name) {
        return name.replaceAll("[^A-Za-z0-9_]", "_");
    }
}
