/*
 * Loads installed plugins from local storage and keeps them in an id-keyed map that answers core
 * and adapter lookups. createCorePlugin asks the scheduler to run initialize, followed by
 * activateCore. initialize sets up PluginStorage, loads the current plugin and schedules an update
 * check; activateCore then reports the core plugin to the caller. loadPlugin builds a class loader
 * over extracted native libraries and, for APK plugins, an asset manager layered over the host's.
 * It then stores the plugin and notifies lifecycle listeners. Listener dispatch turns integer
 * state codes into the matching callback.
 */
package com.velrilio.sdk.host;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.scheduler.SchedulerFactory;
import com.velrilio.sdk.common.util.ReflectionUtil;
import com.velrilio.sdk.host.internal.CrashHandler;
import com.velrilio.sdk.host.internal.PluginStorage;
import com.velrilio.sdk.host.internal.PluginUpdater;
import com.velrilio.sdk.release.ApkPlugin;
import com.velrilio.sdk.release.DefaultTag;
import com.velrilio.sdk.release.JarPlugin;
import com.velrilio.sdk.release.PluginClassLoader;
import com.velrilio.sdk.release.PluginInfo;
import com.velrilio.sdk.release.TagOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件宿主管理器。负责从本地沙盒加载已安装插件，
 * 并对外提供插件查询与生命周期事件分发。
 */
public class PluginManager {

    // region state constants

    public static final int STATE_PENDING           = 0;
    /**
     * Codes accepted by notifyListeners; each selects one PluginLifecycleListener method, and a
     * value outside this set notifies nobody.
     */
    public static final int STATE_DOWNLOAD_START    = 1;
    public static final int STATE_DOWNLOADING       = 2;
    public static final int STATE_DOWNLOAD_SUCCESS  = 3;
    public static final int STATE_DOWNLOAD_FAIL     = 4;
    public static final int STATE_INSTALL_START      = 5;
    public static final int STATE_INSTALL_SUCCESS   = 6;
    public static final int STATE_INSTALL_FAIL      = 7;

    // endregion

    private static final String TAG = "Athena";

    /**
     * The JVM creates INSTANCE on first access to InstanceHolder, which getInstance triggers, so
     * the manager is built once and lazily.
     */
    public static final class InstanceHolder {
        public static final PluginManager INSTANCE = new PluginManager();
    }

    public static PluginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keyed by IPlugin.getId(); getCore reads the "core" key and getAdapterById reads the decimal
     * id, so a plugin is found only if its id matches one of these forms.
     */
    public final Map<String, IPlugin> plugins = new ConcurrentHashMap<>();

    /**
     * Copy-on-write, so notifyListeners iterates over a snapshot and listeners may be added while
     * a dispatch is running.
     */
    public List<PluginLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 初始化插件存储并加载已安装的插件。
     */
    public final void initialize(Context context) {
        PluginStorage.getInstance().init(context);
        loadInstalledPlugins(context);
    }

    /**
     * Only the single plugin returned by currentPlugin is loaded, and a load failure is only
     * logged. The update check is scheduled in every case, including when no plugin is recorded.
     */
    private void loadInstalledPlugins(Context context) {
        PluginInfo current = PluginStorage.getInstance().currentPlugin();
        if (current != null) {
            boolean ok = loadPlugin(context, current);
            LogFactory.getLogger().i(TAG, () -> createPluginMessage(ok));
        }
        PluginUpdater.getInstance().scheduleCheck();
    }

    // region core plugin creation

    /**
     * 创建核心插件（Athena init 阶段调用）。
     */
    public void createCorePlugin(Context context, Result<ICore, WindMillError> callback) {
        // The scheduler is initialised with null before use. initialize is submitted as the work
        // and activateCore as the step after it, because activateCore finds the core only once
        // loading has filled the map.
        SchedulerFactory.getScheduler().init(null);
        SchedulerFactory.getScheduler().execute(
                () -> initialize(context),
                () -> activateCore(context, callback));
    }

    public final void activateCore(Context context, @Nullable Result<ICore, WindMillError> callback) {
        // Success depends only on a plugin being stored under "core", and that entry must
        // implement ICore for the cast to hold. Its version is recorded through TagOption before
        // the caller is told.
        IPlugin core = getCore();
        if (core != null) {
            LogFactory.getLogger().i(TAG, () -> "Athena:init; onSuccess: " + core);
            TagOption.getInstance().record(context, core.getVersion());
            if (callback != null) {
                callback.onSuccess((ICore) core);
            }
        } else {
            LogFactory.getLogger().e(TAG, () -> "Athena:init; onFail: core not found");
            if (callback != null) {
                callback.onFail(TBError.ERROR_TOBID_INIT);
            }
        }
    }

    // endregion

    @Nullable
    public IAdapter getAdapterById(int id) {
        // The integer id is matched in its decimal string form; for example, id 3 looks up key
        // "3". A plugin stored under that key must implement IAdapter.
        if (plugins.containsKey(String.valueOf(id))) {
            return (IAdapter) plugins.get(String.valueOf(id));
        }
        return null;
    }

    @Nullable
    public ICore getCore() {
        if (plugins.containsKey("core")) {
            return (ICore) plugins.get("core");
        }
        return null;
    }

    public void addLifecycleListener(PluginLifecycleListener listener) {
        listeners.add(listener);
        // 如果已经有已安装的插件，通知 listener 安装完成
        if (!plugins.isEmpty()) {
            for (IPlugin plugin : plugins.values()) {
                notifyListeners(plugin, STATE_INSTALL_SUCCESS);
            }
        }
    }

    public IPlugin getPlugin(String pluginId) {
        return plugins.get(pluginId);
    }

    // region internal helpers

    public final void notifyListeners(IPlugin plugin, int state) {
        for (PluginLifecycleListener l : listeners) {
            switch (state) {
                case STATE_PENDING:
                    l.onPending(plugin == null ? "" : plugin.getName());
                    break;
                case STATE_DOWNLOAD_START:
                    l.onDownloadStart(plugin.getName());
                    break;
                case STATE_DOWNLOADING:
                    l.onDownloading(plugin.getName(), 0, 0);
                    break;
                case STATE_DOWNLOAD_SUCCESS:
                    l.onDownloadSuccess(plugin.getName());
                    break;
                case STATE_DOWNLOAD_FAIL:
                    l.onDownloadFail(plugin.getName());
                    break;
                case STATE_INSTALL_START:
                    l.onInstallStart(plugin.getName());
                    break;
                case STATE_INSTALL_SUCCESS:
                    l.onInstallSuccess(plugin.getName());
                    break;
                case STATE_INSTALL_FAIL:
                    l.onInstallFail(plugin.getName());
                    break;
            }
        }
    }

    public interface PluginLifecycleListener {

        void onPending(String pluginName);

        void onDownloadStart(String pluginName);

        void onDownloading(String pluginName, long value, long total);

        void onDownloadSuccess(String pluginName);

        void onDownloadFail(String pluginName);

        void onInstallStart(String pluginName);

        void onInstallSuccess(String pluginName);

        void onInstallFail(String pluginName);
    }

    /**
     * 从沙盒目录加载插件。
     */
    public final boolean loadPlugin(Context context, PluginInfo info) {
        PluginStorage storage = PluginStorage.getInstance();
        File pluginFile = new File(storage.pluginDirectory(), storage.fileNameFor(info));
        // The stage, file and version go to CrashHandler before anything is parsed, so a crash
        // during loading is tied to this plugin file. InitResultCallback later replaces this
        // record with INIT_DONE.
        CrashHandler.getInstance().setRecord(new CrashHandler.LoadRecord(CrashHandler.InitStage.LOAD_PLUGIN, pluginFile, info.version));
        // TYPE_APK loads as an APK with resources, and TYPE_JAR as a JAR with only a class loader.
        // Any other type, or any Throwable while loading, returns false and stores nothing.
        if (info.type == PluginInfo.TYPE_APK) {
            try {
                PackageInfo packageInfo = null;
                // The file is made read-only before it is used as code, since recent Android
                // versions refuse to load code from writable files.
                pluginFile.setReadOnly();
                packageInfo = context.getPackageManager().getPackageArchiveInfo(pluginFile.getAbsolutePath(),
                        PackageManager.GET_ACTIVITIES |
                                PackageManager.GET_RECEIVERS |
                                PackageManager.GET_SERVICES |
                                PackageManager.GET_PROVIDERS |
                                PackageManager.GET_PERMISSIONS |
                                PackageManager.GET_META_DATA);
                // A null PackageInfo is only logged; loading continues and the ApkPlugin receives
                // null.
                if (packageInfo == null) {
                    LogFactory.getLogger().w(TAG, () -> packageInfoNullMessage(info, pluginFile));
                }
                PluginClassLoader classLoader = createPluginClassLoader(pluginFile, context.getClassLoader());
                AssetManager assetManager = createAssetManager(context, pluginFile.getPath());
                Resources resources = context.getResources();
                // Plugin resources pair the AssetManager that includes the plugin path with the
                // host Resources, wrapped in DefaultTag.
                DefaultTag pResources = new DefaultTag(assetManager, resources);
                ApkPlugin plugin = new ApkPlugin(info.packageName, info.version, info.name,
                        pluginFile.getAbsolutePath(), classLoader, assetManager, pResources, packageInfo);
                plugin.init();
                // The plugin is stored and announced only after init() returns without throwing.
                plugins.put(plugin.getId(), plugin);
                notifyListeners(plugin, STATE_INSTALL_SUCCESS);
                return true;
            } catch (final Throwable th) {
                LogFactory.getLogger().e(TAG, () -> createPluginErrorMessage(th));
            }
        } else if (info.type == PluginInfo.TYPE_JAR) {
            try {
                // Read-only for the same reason as an APK plugin.
                pluginFile.setReadOnly();
                PluginClassLoader classLoader = createPluginClassLoader(pluginFile, context.getClassLoader());
                JarPlugin plugin = new JarPlugin(info.packageName, info.version, info.name,
                        pluginFile.getAbsolutePath(), classLoader);
                plugin.init();
                plugins.put(plugin.getId(), plugin);
                notifyListeners(plugin, STATE_INSTALL_SUCCESS);
                return true;
            } catch (final Throwable th) {
                LogFactory.getLogger().e(TAG, () -> createPluginErrorMessage(th));
            }
        }
        return false;
    }

    /**
     * 为插件创建 PluginClassLoader，并传入提取出的原生库目录。
     */
    public final PluginClassLoader createPluginClassLoader(File pluginFile, ClassLoader parent) {
        // 将插件的原生库提取到其子目录中
        PluginStorage storage = PluginStorage.getInstance();
        // Each plugin file gets its own native directory, named by sanitizedName of the file name,
        // so libraries of different plugins do not overwrite each other.
        File nativeLibDir = new File(storage.nativeLibDir(), storage.sanitizedName(pluginFile.getName()));
        nativeLibDir.mkdirs();

        // 从 APK 中提取匹配当前 ABI 的 .so 文件
        String extractedLibDir = extractNativeLibraries(pluginFile, nativeLibDir);

        // 使用 PluginClassLoader 并指定 native lib path
        return new PluginClassLoader(pluginFile.getAbsolutePath(), nativeLibDir, extractedLibDir, parent);
    }

    /**
     * 从 APK/zip 中提取匹配设备 ABI 的原生 .so 文件。
     *
     * @return 原生库目录的绝对路径，未找到匹配的 .so 则返回 null。
     */
    @Nullable
    public final String extractNativeLibraries(File pluginFile, File targetDir) {
        // Only entries under lib/<abi>/ that end in .so are copied, and they are flattened into
        // targetDir/lib. For example, with abi arm64-v8a, lib/arm64-v8a/libx.so becomes
        // targetDir/lib/libx.so, while lib/x86/libx.so is skipped.
        String abi = selectAbi();
        File libDir = new File(targetDir, "lib");

        try (ZipFile zip = new ZipFile(pluginFile)) {
            boolean foundAny = false;
            Enumeration<? extends ZipEntry> entries = zip.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();

                // 仅提取 lib/{abi}/ 下的 .so 文件
                if (entry.isDirectory()
                        || !name.startsWith("lib/" + abi + "/")
                        || !name.endsWith(".so")) {
                    continue;
                }

                String soName = name.substring(name.lastIndexOf('/') + 1);
                File soFile = new File(libDir, soName);

                // An existing file with the same name is kept as it is but still counts as found,
                // so repeated loads reuse earlier extractions. The copy is written under a
                // temporary name and renamed only once complete, so an interrupted copy is not
                // reused.
                if (!soFile.exists()) {
                    libDir.mkdirs();
                    File partFile = new File(libDir, soName + ".part");
                    try (InputStream is = zip.getInputStream(entry);
                         FileOutputStream fos = new FileOutputStream(partFile)) {

                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                        partFile.renameTo(soFile);

                        LogFactory.getLogger().i(TAG, () -> extractedSoMessage(soName));
                    }
                }
                foundAny = true;
            }

            // null means either no matching library was found or opening or reading the archive
            // threw; the class loader receives the same null in both cases.
            return foundAny ? libDir.getAbsolutePath() : null;

        } catch (Throwable th) {
            LogFactory.getLogger().e(TAG, () -> extractFailedMessage(th));
            return null;
        }
    }

    /**
     * 返回设备支持列表中第一个 arm64-v8a 或 armeabi-v7a，否则默认 arm64-v8a。
     */
    public final String selectAbi() {
        // The first ARM ABI in the device's preference order wins. For example, {x86_64,
        // armeabi-v7a, arm64-v8a} gives armeabi-v7a, and a list holding only x86 ABIs, or a null
        // list, falls back to arm64-v8a.
        String[] supported = Build.SUPPORTED_ABIS;
        if (supported != null) {
            for (String abi : supported) {
                if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) {
                    return abi;
                }
            }
        }
        return "arm64-v8a";
    }

    public final AssetManager createAssetManager(Context context, String apkPath) {
        try {
            // The host APK and its split APKs are added first and the plugin path last, through
            // the framework's hidden addAssetPath, so one AssetManager sees both host and plugin
            // assets. IllegalAccessException and InstantiationException are caught, printed in
            // debug mode and turned into a null return.
            AssetManager assetManager = AssetManager.class.newInstance();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            ReflectionUtil.invokeMethod(assetManager, "addAssetPath", applicationInfo.sourceDir);
            String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            if (splitSourceDirs != null && splitSourceDirs.length > 0) {
                for (String splitSourceDir : splitSourceDirs) {
                    ReflectionUtil.invokeMethod(assetManager, "addAssetPath", splitSourceDir);
                }
            }

            ReflectionUtil.invokeMethod(assetManager, "addAssetPath", apkPath);
            return assetManager;
        } catch (IllegalAccessException ex) {
            if (LogFactory.getDebugger().isDebug()) {
                ex.printStackTrace();
            }
        } catch (InstantiationException ex) {
            if (LogFactory.getDebugger().isDebug()) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the same DefaultTag pairing that loadPlugin creates inline for APK plugins.
     */
    public final Resources createResources(AssetManager assetManager, Resources resources) {
        return new DefaultTag( assetManager, resources);
    }

    // endregion

    // region log lines

    public static String createPluginMessage(boolean ok) {
        return "Athena:init; createPlugin: " + ok;
    }

    public static String packageInfoNullMessage(PluginInfo info, File pluginFile) {
        return "PluginManager:loadDefault; warning: packageInfo is null: "
                + info.packageName + "; " + info.name + "; " + pluginFile.getAbsolutePath();
    }

    public static String createPluginErrorMessage(Throwable th) {
        return "Athena:init; createPlugin error: " + Log.getStackTraceString(th);
    }

    public static String extractedSoMessage(String soName) {
        return "PluginManager: extracted so: " + soName;
    }

    public static String extractFailedMessage(Throwable th) {
        return "PluginManager: extractNativeLibraries failed: " + Log.getStackTraceString(th);
    }

    // endregion

}
