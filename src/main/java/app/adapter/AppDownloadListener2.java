/*
 * Watches app-download progress for a rewarded ad and tells its adapter (csj or elnoto) only when
 * a download first becomes active. Paused, failed, finished, installed and idle states are ignored.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;

public final class AppDownloadListener2 implements TTAppDownloadListener {
    public final WMCustomRewardAdapter adapter;
    /**
     * Latched to true on the first onDownloadActive and never reset, so callVideoAdDownload fires
     * at most once per listener instance.
     */
    public boolean downloadStarted;

    public AppDownloadListener2(WMCustomRewardAdapter adapter) {
        this.adapter = adapter;
        this.downloadStarted = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress callbacks repeat. For example, three reports at 10, 50 and 90 percent produce
        // one log line and one callVideoAdDownload.
        if (!this.downloadStarted) {
            LogFactory.getLogger().i("csj.RewardAdAdapter", new LogMessage(6));
            this.downloadStarted = true;
            this.adapter.callVideoAdDownload();
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onIdle() {
    }
}
