/*
 * Download listener for an interstitial ad (csj or elnoto) that reacts only to the first report
 * of an active download, by logging it and calling the adapter's download callback.
 */
package app.adapter;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;

public final class AppDownloadListener implements TTAppDownloadListener {
    public final WMCustomInterstitialAdapter adapter;
    /**
     * Set on the first active-download report and never reset, so the adapter is told at most once
     * per listener.
     */
    public boolean started = false;

    public AppDownloadListener(WMCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
        this.started = false;
    }

    @Override public final void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        // Later progress reports for the same download are ignored.
        if (!started) {
            LogFactory.getLogger().i("csj.InterstitialAdAdapter", new LogMessage(6));
            started = true;
            adapter.callVideoAdDownload();
        }
    }

    /**
     * Pause, failure, finish, install and idle events are ignored.
     */
    @Override public final void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) { }
    @Override public final void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) { }
    @Override public final void onDownloadFinished(long totalBytes, String fileName, String appName) { }
    @Override public final void onInstalled(String fileName, String appName) { }
    @Override public final void onIdle() { }
}
