/*
 * A plugin loaded from a code-only file. init loads the plugin's entry class, <package>.PluginEntry,
 * through the plugin's class loader and starts it; the plugin then answers as the core (getWMSdk)
 * or as an adapter through that entry. Its id is its name: "core" for the core.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.core.api.IWindMillSDK;
import com.velrilio.sdk.host.IAdapter;
import com.velrilio.sdk.host.ICore;
import com.velrilio.sdk.host.IPlugin;

public class JarPlugin implements ICore, IAdapter {

    public static final String ENTRY_CLASS = "PluginEntry";

    public final String packageName;
    public final String version;
    public final String name;
    public final String path;
    public final ClassLoader classLoader;
    public IPlugin entry;

    public JarPlugin(String packageName, String version, String name, String path, ClassLoader classLoader) {
        this.packageName = packageName;
        this.version = version;
        this.name = name;
        this.path = path;
        this.classLoader = classLoader;
    }

    @Override
    public void init() {
        try {
            entry = (IPlugin) classLoader.loadClass(packageName + "." + ENTRY_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plugin entry not found in " + path, e);
        }
        entry.init();
    }

    @Override
    public String getId() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public IWindMillSDK getWMSdk() {
        return entry instanceof ICore ? ((ICore) entry).getWMSdk() : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + name + "; " + version + "; " + path + "}";
    }
}
