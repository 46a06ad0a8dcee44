/*
 * The log line of an app download's progress on a native ad, built when the line is written:
 * kind 0 active, 1 failed, 2 paused.
 */
package functions;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

/**
 * Holds an app download's progress figures and turns them into a log line only when the logger
 * asks for the lazy value. get() picks the WMCustomNativeAdDataEvent builder by kind: 0 gives the
 * active message, 1 the failed one, and every other kind, 2 included, falls through to the paused
 * one. All four figures go to the chosen builder unchanged.
 */
public final class DatabaseFunction implements LogFactory.ILazyValue {

    public final long totalBytes;
    public final long currBytes;
    public final String fileName;
    public final String appName;
    public final int kind;

    public DatabaseFunction(long totalBytes, long currBytes, String fileName, String appName, int kind) {
        this.totalBytes = totalBytes;
        this.currBytes = currBytes;
        this.fileName = fileName;
        this.appName = appName;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return WMCustomNativeAdDataEvent.apkDownloadActiveMessage(totalBytes, currBytes, fileName, appName);
            case 1:
                return WMCustomNativeAdDataEvent.apkDownloadFailedMessage(totalBytes, currBytes, fileName, appName);
            default:
                return WMCustomNativeAdDataEvent.apkDownloadPausedMessage(totalBytes, currBytes, fileName, appName);
        }
    }
}
