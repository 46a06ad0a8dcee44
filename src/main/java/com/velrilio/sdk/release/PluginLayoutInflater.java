/*
 * Inflates a layout of a plugin, named by its id or file path, through a context of that plugin.
 */
package com.velrilio.sdk.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PluginLayoutInflater {

    private PluginLayoutInflater() {
    }

    public static View inflate(Context base, String plugin, int resId, ViewGroup root) {
        Context context = PluginContextWrapper.getInstance().wrap(base, plugin);
        return LayoutInflater.from(context).inflate(resId, root, root != null);
    }
}
