package com.velrilio.sdk.host.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velrilio.sdk.StandInCore;
import com.velrilio.sdk.host.PluginManager;
import com.velrilio.sdk.release.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** A crash in SDK code while the core loads disables it; the next start rolls back and reports. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs queued main-looper tasks first so points posted there get logged, then returns every
     * log line under PointHelper.TAG as one string for substring checks.
     */
    private String points() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(PointHelper.TAG).toString();
    }

    @Test
    public void crashWhileLoadingDisablesTheCoreAndRollsBack() throws Exception {
        StandInCore.store(context, "1.1.3.1", 1);
        PluginInfo broken = StandInCore.store(context, "1.1.3.2", 2);
        CoreVersionStore store = CoreVersionStore.InstanceHolder.INSTANCE;
        File file = new File(store.getCoreDir(), store.fileNameOf(broken));
        assertTrue(PluginManager.getInstance().loadPlugin(context, broken));

        RuntimeException outside = new RuntimeException("not ours");
        // Replacing the stack trace with one java.lang.Thread frame gives an exception the handler
        // must treat as not its own, so neither the file nor the disabled version may change.
        outside.setStackTrace(new StackTraceElement[] {new StackTraceElement("java.lang.Thread", "run", null, 1)});
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), outside);
        assertTrue(file.isFile());
        assertNull(PluginUpdater.getInstance().getDisabledVersion());

        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new RuntimeException("in the SDK"));
        assertFalse(file.exists());
        assertEquals("1.1.3.2", PluginUpdater.getInstance().getDisabledVersion());

        // The log is cleared here so that only points logged from now on are checked, while
        // currentPlugin is asked for the current core.
        ShadowLog.clear();
        assertEquals("1.1.3.1", PluginStorage.getInstance().currentPlugin().version);
        String points = points();
        assertTrue(points, points.contains("event=hot_update_rollback") && points.contains("reason=0"));
        assertTrue(points, points.contains("event=hot_update_delete") && points.contains("delete_versions=1.1.3.2"));
        assertEquals("1.1.3.1", store.getCurrentCore().version);
    }
}
