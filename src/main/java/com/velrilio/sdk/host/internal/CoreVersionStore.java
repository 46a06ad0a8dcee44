/*
 * Keeps track of the stored core versions: which one runs (current), which one the app started
 * with (base, the first one applied), and the versions whose file and record are stored. applyCore
 * makes a version current and deletes the stored versions that are neither current nor base.
 * Before the host loads the current core, loadableCore checks it and rolls back to the base when it
 * was disabled after a crash (reason 0), its file (1) or record (2) is gone, it was built for
 * another host API (3) or is older than the base (4). Rollbacks and deletions are reported through
 * PointHelper.
 */
package com.velrilio.sdk.host.internal;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.czhj.sdk.common.utils.SharedPreferencesUtil;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.release.DatabaseFunction;
import com.velrilio.sdk.release.PluginInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The record of each version is a file in the info directory, decoded through PluginInfo.decode.
 * It pairs with the core file of the same name in the core directory. The current and base
 * versions live in SharedPreferences under core_current and core_base. applyCore and loadableCore
 * are synchronized, so a rollback and a deletion sweep never interleave. Every report goes to a
 * main-looper handler and runs later.
 */
public class CoreVersionStore {

    /**
     * A record's apiVersion must equal this string exactly, or rollbackReason returns 3.
     */
    public static final String API_VERSION = "1.1.3";

    private static final String CURRENT = "core_current";
    private static final String BASE = "core_base";

    public static final class InstanceHolder {
        public static final CoreVersionStore INSTANCE = new CoreVersionStore();

        public static CoreVersionStore getInstance() {
            return INSTANCE;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public PluginInfo getCurrentCore() {
        // orEmpty turns a missing record into a PluginInfo with version "0.0.0", so callers such
        // as PointHelper can read .version without a null check.
        return orEmpty(read(prefs().getString(CURRENT, null)));
    }

    public PluginInfo getBaseCore() {
        return orEmpty(read(prefs().getString(BASE, null)));
    }

    /**
     * The versions whose file and record are both stored, in order.
     */
    public List<String> getVersionList() {
        List<String> versions = new ArrayList<>();
        File[] records = getInfoDir().listFiles();
        if (records != null) {
            for (File record : records) {
                PluginInfo info = decode(record);
                // A record counts only when it decodes and a core file of the same name exists.
                // Undecodable records are skipped.
                if (info != null && new File(getCoreDir(), record.getName()).isFile()) {
                    versions.add(info.version);
                }
            }
        }
        // The sort compares strings, so "1.10.0" comes before "1.9.0".
        Collections.sort(versions);
        return versions;
    }

    public boolean hasVersion(String version) {
        return getVersionList().contains(version);
    }

    public synchronized void applyCore(PluginInfo info) {
        SharedPreferences.Editor editor = prefs().edit().putString(CURRENT, info.version);
        // The base is written only on the first apply. Later applies change only the current
        // version.
        if (prefs().getString(BASE, null) == null) {
            editor.putString(BASE, info.version);
        }
        // commit is synchronous, so the keep set built just below reads the values written here.
        editor.commit();
        LogFactory.getLogger().i("Athena", () -> "CoreVersionStore: apply core " + info.version);
        Set<String> keep = new HashSet<>();
        keep.add(info.version);
        keep.add(prefs().getString(BASE, null));
        Set<String> deleted = new HashSet<>();
        File[] records = getInfoDir().listFiles();
        if (records != null) {
            for (File record : records) {
                PluginInfo stored = decode(record);
                // An undecodable record is deleted along with its same-named file. Its version is
                // unknown, so it is not reported.
                if (stored == null || !keep.contains(stored.version)) {
                    new File(getCoreDir(), record.getName()).delete();
                    record.delete();
                    if (stored != null) {
                        deleted.add(stored.version);
                    }
                }
            }
        }
        if (!deleted.isEmpty()) {
            // All deleted versions go out in one report task.
            handler.post(new DeleteVersionsTask(this, deleted));
        }
    }

    /**
     * The current core if it may be loaded, else the base core after a rollback, else null.
     */
    public synchronized PluginInfo loadableCore() {
        String version = prefs().getString(CURRENT, null);
        // With no current version there is nothing to roll back and nothing is reported.
        if (version == null) {
            return null;
        }
        PluginInfo current = read(version);
        int reason = rollbackReason(version, current);
        // A negative reason means the current core passed every check.
        if (reason < 0) {
            return current;
        }
        LogFactory.getLogger().w("Athena", () -> "CoreVersionStore: roll back core " + version + ", reason " + reason);
        handler.post(rollbackTask(reason));
        String base = prefs().getString(BASE, null);
        PluginInfo baseInfo = read(base);
        // Example: current 1.3.0 is disabled, and base 1.2.0 has its file, its record and
        // apiVersion 1.1.3. applyCore then makes 1.2.0 current again and deletes 1.3.0's record
        // and file.
        if (!version.equals(base) && rollbackReason(base, baseInfo) < 0) {
            applyCore(baseInfo);
            return baseInfo;
        }
        // Both keys are cleared, so the next call returns null at once and the next applyCore
        // records a fresh base.
        prefs().edit().remove(CURRENT).remove(BASE).commit();
        return null;
    }

    private int rollbackReason(String version, PluginInfo info) {
        if (version == null) {
            return 2;
        }
        // The disabled check comes before the record check, so a disabled version whose record is
        // gone reports reason 0, not 2.
        if (version.equals(PluginUpdater.getInstance().getDisabledVersion())) {
            return 0;
        }
        if (info == null) {
            return 2;
        }
        if (!new File(getCoreDir(), fileNameOf(info)).isFile()) {
            return 1;
        }
        if (!API_VERSION.equals(info.apiVersion)) {
            return 3;
        }
        // The comparison is strict, so the base checked against itself passes.
        return info.versionCode < getBaseCore().versionCode ? 4 : -1;
    }

    private Runnable rollbackTask(int reason) {
        switch (reason) {
            case 0:
                return new RollbackReason0Task(this);
            case 1:
                return new RollbackReason1Task(this);
            case 2:
                return new RollbackReason2Task(this);
            case 3:
                return new RollbackReason3Task(this);
            // The default also catches any reason outside 0 to 3, not only 4.
            default:
                return new RollbackReason4Task(this);
        }
    }

    public void markRequested() {
        // apply writes asynchronously, unlike the commits in applyCore and loadableCore.
        prefs().edit().putLong("core_request_time", System.currentTimeMillis()).apply();
    }

    public void recordUpdateResult(int status, String message, int versionCode) {
        LogFactory.getLogger().i("Athena", () -> "CoreVersionStore: update result " + status + " " + message + " " + versionCode);
        prefs().edit().putInt("core_update_status", status).putString("core_update_message", message)
                .putInt("core_update_version_code", versionCode).apply();
    }

    public String fileNameOf(PluginInfo info) {
        return PluginStorage.getInstance().fileNameFor(info);
    }

    public File getCoreDir() {
        return PluginStorage.getInstance().pluginDirectory();
    }

    /**
     * Holds the stored versions' records.
     */
    public File getInfoDir() {
        return PluginStorage.getInstance().infoDirectory();
    }

    public static String join(List<?> values, String separator) {
        return TextUtils.join(separator, values);
    }

    private PluginInfo read(String version) {
        if (version == null) {
            return null;
        }
        // Each lookup decodes every record in turn until the first one whose version matches.
        File[] records = getInfoDir().listFiles();
        if (records != null) {
            for (File record : records) {
                PluginInfo info = decode(record);
                if (info != null && version.equals(info.version)) {
                    return info;
                }
            }
        }
        return null;
    }

    private static PluginInfo decode(File record) {
        // The buffer is sized to the file's length and filled in one read. Any IOException makes
        // the record count as absent.
        byte[] data = new byte[(int) record.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(record))) {
            in.readFully(data);
            return PluginInfo.decode(data);
        } catch (IOException e) {
            return null;
        }
    }

    private static PluginInfo orEmpty(PluginInfo info) {
        if (info != null) {
            return info;
        }
        PluginInfo empty = new PluginInfo();
        empty.version = "0.0.0";
        return empty;
    }

    private static SharedPreferences prefs() {
        return SharedPreferencesUtil.getSharedPreferences(DatabaseFunction.getInstance().getContext(), "tobid_sp_p");
    }
}
