/*
 * Host services for plugin code: inflating a plugin layout, telling whether a context already
 * belongs to a plugin, wrapping a context so it sees the plugin's resources, and starting a plugin
 * screen.
 */
package com.velrilio.sdk.host;

import android.content.Context;
import android.view.View;

public interface IAthenaUtil {

    View inflate(Context base, String name, int resId);

    boolean isInPlugin(Context context);

    void startActivity(Context srcContext, IIntentParam intent);

    Context wrapContextIfNeed(Context context, String path);
}
