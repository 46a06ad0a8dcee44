/*
 * Loads a plugin's code from its file, with the plugin's extracted native libraries on the library
 * path. Classes the host already has are taken from the host's loader first.
 */
package com.velrilio.sdk.release;

import dalvik.system.DexClassLoader;

import java.io.File;

public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory.getAbsolutePath(), librarySearchPath, parent);
    }
}
