package com.velrilio.sdk.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrilio.sdk.StandInCore;
import com.velrilio.sdk.host.spec.ProxyActivity;
import com.velrilio.sdk.release.JarPlugin;
import com.velrilio.sdk.release.PluginContextChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;

/** The host helpers plugin code reaches through IAthenaUtil. */
@RunWith(RobolectricTestRunner.class)
public class AthenaUtilImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AthenaUtilImpl util = new AthenaUtilImpl(Athena.getInstance());

    /** A plugin screen: it builds its view when the proxy activity is created. */
    public static class Screen implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle state) {
            TextView text = new TextView(activity);
            text.setText(activity.getIntent().getStringExtra("title"));
            activity.setContentView(text);
        }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    private static IIntentParam param(String target, Bundle extras) {
        return new IIntentParam() {
            @Override public String getTargetPath() { return target; }
            @Override public boolean isTranslucent() { return true; }
            @Override public Bundle getExtras() { return extras; }
            @Override public int getFlag() { return Intent.FLAG_ACTIVITY_CLEAR_TOP; }
        };
    }

    @Test
    public void pluginContextsLayoutsAndScreens() throws Exception {
        PluginManager.getInstance().plugins.clear();
        assertSame(context, util.wrapContextIfNeed(context, "core"));
        assertTrue(PluginManager.getInstance().loadPlugin(context, StandInCore.store(context, "1.1.3.1", 1)));
        JarPlugin core = (JarPlugin) PluginManager.getInstance().getCore();
        assertFalse(Files.getPosixFilePermissions(Paths.get(core.path)).contains(PosixFilePermission.OWNER_WRITE));

        Context wrapped = util.wrapContextIfNeed(context, core.path);
        assertTrue(util.isInPlugin(wrapped));
        assertFalse(util.isInPlugin(context));
        assertSame(core.classLoader, wrapped.getClassLoader());
        assertSame(wrapped, util.wrapContextIfNeed(wrapped, "core"));

        View view = util.inflate(context, "core", android.R.layout.simple_list_item_1);
        assertTrue(view instanceof TextView);
        assertTrue(PluginContextChecker.isInPlugin(view.getContext()));

        Bundle extras = new Bundle();
        extras.putString("title", "plugin screen");
        util.startActivity(context, param(Screen.class.getName(), extras));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("core", intent.getStringExtra(ProxyActivity.EXTRA_PLUGIN_ID));
        assertTrue(intent.getBooleanExtra(ProxyActivity.EXTRA_TRANSLUCENT, false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ProxyActivity shown = Robolectric.buildActivity(ProxyActivity.class, intent).create().get();
        assertTrue(shown.target instanceof Screen);
        ViewGroup content = shown.findViewById(android.R.id.content);
        assertEquals("plugin screen", ((TextView) content.getChildAt(0)).getText().toString());

        intent.putExtra(ProxyActivity.EXTRA_TARGET_PATH, "com.velrilio.sdk.core.NoSuchScreen");
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, intent).create().get().isFinishing());
    }
}
