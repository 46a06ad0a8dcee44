/*
 * Passes a network's video events for one native ad on to that ad's callNativeAdVideo* methods.
 * When the network can be asked for the playing position (an IVideoInfoFormChannel), progress is
 * polled at the interval the app set while the video plays; otherwise the network's own progress
 * calls are passed on.
 */
package com.velrilio.sdk.natives;

import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

/**
 * progressTask reposts itself every progressInterval ms until stopProgress removes it.
 * startProgress removes any pending run first, so at most one polling chain exists. Pause,
 * completion, error and destroy all stop polling; start and resume restart it.
 */
public class WMNativeAdMediaListenerWrapper {

    public interface IVideoInfoFormChannel {

        long getVideoDuration();

        long getVideoProgress();
    }

    private final WMCustomNativeAdData adData;
    private final IVideoInfoFormChannel videoInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero by default, which means no polling. startProgress reads it when a video starts or
     * resumes, and each run reads it again for its next delay.
     */
    private int progressInterval;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // This task is only scheduled when videoInfo is non-null, so it is never null here.
            adData.callNativeAdVideoProgressUpdate(videoInfo.getVideoProgress(), videoInfo.getVideoDuration());
            handler.postDelayed(this, progressInterval);
        }
    };

    public WMNativeAdMediaListenerWrapper(WMCustomNativeAdData adData) {
        this(adData, null);
    }

    public WMNativeAdMediaListenerWrapper(WMCustomNativeAdData adData, IVideoInfoFormChannel videoInfo) {
        this.adData = adData;
        this.videoInfo = videoInfo;
    }

    public void setVideoProgressUpdateInterval(int interval) {
        this.progressInterval = interval;
    }

    public void onVideoLoad() {
        adData.callNativeAdVideoLoad();
    }

    public void onVideoStart(long duration) {
        adData.callNativeAdVideoStart();
        startProgress();
    }

    public void onVideoPause() {
        stopProgress();
        adData.callNativeAdVideoPause();
    }

    public void onVideoResume() {
        adData.callNativeAdVideoResume();
        startProgress();
    }

    public void onVideoCompleted() {
        stopProgress();
        adData.callNativeAdVideoCompleted();
    }

    public void onVideoError(WMAdapterError error) {
        stopProgress();
        adData.callNativeAdVideoError(error);
    }

    public void onVideoProgressUpdate(long current, long duration) {
        // With a position channel, the network's own progress calls are dropped, so the ad never
        // gets two progress streams.
        if (videoInfo == null) {
            adData.callNativeAdVideoProgressUpdate(current, duration);
        }
    }

    public void destroy() {
        // Without this call, a playing ad's task keeps reposting itself on the main looper.
        stopProgress();
    }

    private void startProgress() {
        // Example: with an interval of 500, the first update comes 500 ms after start and then
        // roughly every 500 ms while playing.
        stopProgress();
        if (videoInfo != null && progressInterval > 0) {
            handler.postDelayed(progressTask, progressInterval);
        }
    }

    private void stopProgress() {
        handler.removeCallbacks(progressTask);
    }
}
