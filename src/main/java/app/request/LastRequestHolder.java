/*
 * Passes the download of an app-download ad's app on to the native ad data: the Kuaishou SDK
 * reports idle, start, progress in percent, finish, failure and install, and each becomes the
 * matching APK download event of the ad, with the app's package as file name and its package size
 * as total bytes. kind is the role number the ad loader creates it with (7, the download listener);
 * downloading and percent follow the download as it goes.
 */
package app.request;

import adapter.kuaishou.KsNativeAdData;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;

public final class LastRequestHolder implements KsAppDownloadListener {
    public final KsNativeAdData adData;
    public final KsNativeAd nativeAd;
    public final int kind;
    public boolean downloading;
    public int percent;

    public LastRequestHolder(KsNativeAdData adData, KsNativeAd nativeAd, int kind, boolean downloading) {
        this.adData = adData;
        this.nativeAd = nativeAd;
        this.kind = kind;
        this.downloading = downloading;
    }

    private long totalBytes() {
        return nativeAd.getAppPackageSize();
    }

    @Override
    public void onIdle() {
        downloading = false;
        adData.callNativeAdAPKDownloadIdle();
    }

    @Override
    public void onDownloadStarted() {
        downloading = true;
        onProgressUpdate(0);
    }

    @Override
    public void onProgressUpdate(int percent) {
        this.percent = percent;
        adData.callNativeAdAPKDownloadActive(totalBytes(), totalBytes() * percent / 100, nativeAd.getAppPackageName(), nativeAd.getAppName());
    }

    @Override
    public void onDownloadFinished() {
        downloading = false;
        adData.callNativeAdAPKDownloadFinished(totalBytes(), nativeAd.getAppPackageName(), nativeAd.getAppName());
    }

    @Override
    public void onDownloadFailed() {
        downloading = false;
        adData.callNativeAdAPKDownloadFailed(totalBytes(), totalBytes() * percent / 100, nativeAd.getAppPackageName(), nativeAd.getAppName());
    }

    @Override
    public void onInstalled() {
        adData.callNativeAdAPKDownloadInstalled(nativeAd.getAppPackageName(), nativeAd.getAppName());
    }
}
