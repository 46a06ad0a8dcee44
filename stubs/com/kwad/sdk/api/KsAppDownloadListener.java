/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: hears how the app of an
 * app-download ad is fetched once the ad is clicked.
 */
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int percent);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
