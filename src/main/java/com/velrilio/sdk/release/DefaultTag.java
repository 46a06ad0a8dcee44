/*
 * The resources of an APK plugin: the plugin's asset manager, which also holds the host's assets,
 * read with the host's display metrics and configuration.
 */
package com.velrilio.sdk.release;

import android.content.res.AssetManager;
import android.content.res.Resources;

public class DefaultTag extends Resources {

    public DefaultTag(AssetManager assets, Resources host) {
        super(assets, host.getDisplayMetrics(), host.getConfiguration());
    }
}
