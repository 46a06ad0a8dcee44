/*
 * The log line of a finished app download on a native ad, built when the line is written.
 */
package functions;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class KotlinFunctionBase implements LogFactory.ILazyValue {

    public final long totalBytes;
    public final String fileName;
    public final String appName;

    public KotlinFunctionBase(long totalBytes, String fileName, String appName) {
        this.totalBytes = totalBytes;
        this.fileName = fileName;
        this.appName = appName;
    }

    @Override
    public Object get() {
        return WMCustomNativeAdDataEvent.apkDownloadFinishedMessage(totalBytes, fileName, appName);
    }
}
