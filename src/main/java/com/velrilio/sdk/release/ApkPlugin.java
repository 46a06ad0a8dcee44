/*
 * A plugin loaded from an APK: besides the code it brings its own assets and resources, through
 * which plugin contexts inflate its layouts.
 */
package com.velrilio.sdk.release;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class ApkPlugin extends JarPlugin {

    public final AssetManager assetManager;
    public final Resources resources;
    public final PackageInfo packageInfo;

    public ApkPlugin(String packageName, String version, String name, String path, ClassLoader classLoader,
                     AssetManager assetManager, Resources resources, PackageInfo packageInfo) {
        super(packageName, version, name, path, classLoader);
        this.assetManager = assetManager;
        this.resources = resources;
        this.packageInfo = packageInfo;
    }
}
