/*
 * Installs a process-wide uncaught-exception handler that reacts when the crash stack has a frame
 * from the SDK's own package prefix. In that case it deletes the plugin file named in the current
 * LoadRecord and stores the record's detail as the disabled version in PluginUpdater, then passes
 * the crash on. Loaders call setRecord as loading moves through InitStage; once the stage reaches
 * INIT_DONE, or the record has no file, crashes leave files alone. The singleton is built on the
 * first getInstance call, and that is also when the handler is installed.
 */
package com.velrilio.sdk.host.internal;

import android.text.TextUtils;

import java.io.File;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  public final Thread.UncaughtExceptionHandler defaultHandler;
  public String packagePrefix;
  public volatile LoadRecord record;

  public static final class InstanceHolder {

    /**
     * Built when InstanceHolder is first loaded, so the first getInstance call also replaces the
     * process's default crash handler.
     */
    public static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
      return INSTANCE;
    }
  }

  public static CrashHandler getInstance() {
    return InstanceHolder.getInstance();
  }

  public CrashHandler() {
    // Captured before this handler installs itself. If the two lines were swapped, this handler
    // would become its own delegate.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    initPackagePrefix();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  public void setRecord(LoadRecord record) {
    this.record = record;
  }

  @SuppressWarnings("ResultOfMethodCallIgnored")
  public final void cleanUpBrokenFile() {
    // Read once into a local because the volatile field can be replaced by another thread between
    // the checks below.
    LoadRecord record = this.record;
    if (record == null || record.stage == InitStage.INIT_DONE || record.file == null) {
      return;
    }

    // The detail string becomes the disabled version that PluginUpdater's fetch response then
    // refuses to install again.
    if (!TextUtils.isEmpty(record.detail)) {
      PluginUpdater.InstanceHolder.getInstance().setDisabledVersion(record.detail);
    }

    // If the first delete fails, the file is made writable and deleted once more; the result of
    // that second attempt is not checked.
    if (!record.file.delete()) {
      record.file.setWritable(true);
      record.file.delete();
    }
  }

  public void resetRecord() {
    // A record with no file makes cleanUpBrokenFile return early until setRecord supplies a new
    // one.
    this.record = new LoadRecord(InitStage.START_INIT, null, null);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    if (isCausedByPlugin(e)) {
      cleanUpBrokenFile();
    }

    if (defaultHandler != null) {
      defaultHandler.uncaughtException(t, e);
    } else {
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  public final boolean isCausedByPlugin(Throwable throwable) {
    String prefix = packagePrefix;
    if (prefix == null || prefix.isEmpty()) {
      return false;
    }
    String className;

    // Every frame of the top-level trace is checked, not just the first. Frames of chained causes
    // are not scanned.
    for (StackTraceElement element : throwable.getStackTrace()) {
      className = element.getClassName();
      if (className.contains(prefix)) {
        return true;
      }
    }
    return false;
  }

  public final void initPackagePrefix() {
    String className = getClass().getName(); // com.velrilio.sdk.host.internal.CrashHandler
    // Example: "com.velrilio.sdk.host.internal.CrashHandler" has its third '.' right after "sdk",
    // giving the prefix "com.velrilio.sdk".
    this.packagePrefix = truncateAtNthSeparator(className, '.', 3);
  }

  public final String truncateAtNthSeparator(String text, char separator, int n) {
    // Null, empty or n <= 0 returns the text unchanged, and so does text with fewer than n
    // separators.
    if (text == null || text.isEmpty() || n <= 0) return text;
    int count = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == separator) {
        count++;
        if (count == n) {
          return text.substring(0, i);
        }
      }
    }
    return text;
  }

  public enum InitStage {
    START_INIT,
    READ_DEFAULT,
    READ_HISTORY,
    READ_PB,
    LOAD_PLUGIN,
    INIT_DONE
  }

  public static final class LoadRecord {

    public final InitStage stage;
    public final File file;
    public final String detail;

    public LoadRecord(InitStage stage, File file, String detail) {
      this.stage = stage;
      this.file = file;
      this.detail = detail;
    }

    public final String getStageName() {
      switch (stage) {
        case START_INIT:
          return "start_init";
        case READ_DEFAULT:
          return "read_default";
        case READ_HISTORY:
          return "read_history";
        case READ_PB:
          return "read_pb";
        case LOAD_PLUGIN:
          return "load_plugin";
        case INIT_DONE:
          return "init_done";
        default:
          return "unknown";
      }
    }

    @Override
    public String toString() {
      return getStageName() + "; " + (file == null ? "" : file);
    }
  }
}
