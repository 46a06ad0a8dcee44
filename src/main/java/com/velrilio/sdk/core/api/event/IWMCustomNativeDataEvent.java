/*
 * The core's listener for the events of one native ad: show, click, render, video, app download
 * and dislike events, as the network reported them.
 */
package com.velrilio.sdk.core.api.event;

import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;

public interface IWMCustomNativeDataEvent {

    void callNativeAdShow();

    /**
     * The error variants carry the adapter's WMAdapterError, while the plain variants carry
     * nothing beyond the event itself.
     */
    void callNativeAdShowError(WMAdapterError error);

    void callNativeAdClick();

    void callNativeAdVideoStart();

    void callNativeAdVideoError(WMAdapterError error);

    void callNativeAdVideoPause();

    void callNativeAdVideoResume();

    void callNativeAdVideoCompleted();

    /**
     * Position and length arrive together, so progress is elapsedTime over duration; for example,
     * 15 of 60 gives a quarter.
     */
    void callNativeAdVideoProgressUpdate(long elapsedTime, long duration);

    void callNativeAdVideoLoad();

    void callNativeAdDislikeSelect(int position, String value, boolean enforce);

    void callNativeAdAPKDownloadIdle();

    /**
     * Download progress is currBytes over totalBytes, so 2,500,000 of 10,000,000 is 25%. Active,
     * Paused and Failed share this shape, Finished drops currBytes, and Installed keeps only the
     * names.
     */
    void callNativeAdAPKDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void callNativeAdAPKDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void callNativeAdAPKDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void callNativeAdAPKDownloadFinished(long totalBytes, String fileName, String appName);

    void callNativeAdAPKDownloadInstalled(String fileName, String appName);

    void callNativeAdDislikeShow();

    void callNativeAdDislikeDismiss();

    void callNativeAdLangPageShow();

    void callNativeAdLangPageClose();

    void callNativeAdShakeDismiss();

    /**
     * The rendered view arrives with its width and height as floats.
     */
    void callNativeAdRenderSuccess(View view, float width, float height);
}
