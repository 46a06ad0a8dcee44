/*
 * Stand-in for the GDT (com.qq.e) SDK's self-rendered native ad: the data of one served ad (an app
 * ad whose title, texts and files come from its request) and its binding. Once bound to a container
 * that is in a window the ad is exposed; a click on one of the bound views reports onADClicked and
 * starts its app's download (status 4, then downloaded, 8, each reported by onADStatusChanged). A
 * video ad bound to a MediaView plays from start to its end after gdt.videoMs unless the auto-play
 * policy is NEVER, and follows start, pause, resume and stop.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.ServedAd;
import com.qq.e.comm.pi.LADI;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData implements LADI {

    /**
     * The ad's video when the app plays it itself: its file, and the playback the app reports.
     */
    public class CustomizeVideo {

        public String getVideoUrl() {
            return servedAd.url("video.mp4");
        }

        public void reportVideoPreload() {
            report("preload", 0);
        }

        public void reportVideoStart() {
            report("start", 0);
        }

        public void reportVideoPause(long position) {
            report("pause", position);
        }

        public void reportVideoResume(long position) {
            report("resume", position);
        }

        public void reportVideoCompleted() {
            report("completed", servedAd.videoDuration());
        }

        public void reportVideoError(long position, int errorCode, int errorExtra) {
            report("error " + errorCode + "/" + errorExtra, position);
        }

        private void report(String event, long position) {
            Log.i(ServedAd.TAG, "video " + event + " at " + position + " ms, " + servedAd.requestId);
        }
    }

    private final ServedAd servedAd;
    private final CustomizeVideo customizeVideo = new CustomizeVideo();
    private Context context;
    private int appStatus;
    private DownloadConfirmListener downloadConfirmListener;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean exposed;
    private boolean playing;
    private long position;
    private long startedAt;
    private int playback;

    NativeUnifiedADData(Context context, ServedAd servedAd) {
        this.context = context;
        this.servedAd = servedAd;
    }

    public String getTitle() {
        return "App " + servedAd.requestId;
    }

    public String getDesc() {
        return "An app advertised on placement " + servedAd.placementId;
    }

    public String getIconUrl() {
        return servedAd.url("icon.png");
    }

    public String getImgUrl() {
        return servedAd.url("image.png");
    }

    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    /**
     * Fixed at 1280 in this stub, unlike the SDK, which gives the width of the ad's own image.
     */
    public int getPictureWidth() {
        return 1280;
    }

    /**
     * Fixed at 720 here, where the SDK gives the image's real height.
     */
    public int getPictureHeight() {
        return 720;
    }

    /**
     * Only 2 (video) or 1 here; in the SDK the pattern follows each ad's creative.
     */
    public int getAdPatternType() {
        return servedAd.video ? 2 : 1;
    }

    /**
     * Always true in this stub, whereas the SDK returns false for ads that do not promote an app.
     */
    public boolean isAppAd() {
        return true;
    }

    public boolean isWeChatCanvasAd() {
        return false;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getECPM() {
        return servedAd.ecpm;
    }

    /**
     * Version "1.0" and size 0 are fixed here; the SDK fills these from the advertised app.
     */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(getTitle(), "1.0", 0L, "Advertiser of " + servedAd.placementId,
                servedAd.url("privacy"), servedAd.url("permissions"), servedAd.url("description"));
    }

    public int getVideoDuration() {
        return (int) servedAd.videoDuration();
    }

    public int getVideoCurrentPosition() {
        return (int) (playing ? SystemClock.uptimeMillis() - startedAt : position);
    }

    public CustomizeVideo getCustomizeVideo() {
        return servedAd.video ? customizeVideo : null;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return servedAd.extraInfo();
    }

    public void sendWinNotification(Map<String, Object> result) {
        ServedAd.notice(servedAd, true, result);
    }

    public void sendLossNotification(Map<String, Object> result) {
        ServedAd.notice(servedAd, false, result);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> creativeViews) {
        this.context = context;
        TextView logo = new TextView(context);
        logo.setText("广告");
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(Color.DKGRAY);
        container.addView(logo, logoParams != null ? logoParams : new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        bindClicks(clickableViews);
        bindClicks(creativeViews);
        if (container.isAttachedToWindow()) {
            expose();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    private void bindClicks(List<View> views) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(v -> click());
            }
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            ServedAd.post(() -> {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            });
        }
    }

    private void click() {
        if (eventListener != null) {
            eventListener.onADClicked();
        }
        servedAd.click(context, downloadConfirmListener, appStatus == 8, () -> {
            setAppStatus(4);
            ServedAd.post(() -> setAppStatus(8));
        });
    }

    private void setAppStatus(int status) {
        appStatus = status;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    /**
     * Shows a plain placeholder in each image view; no image is fetched.
     */
    public void bindImageViews(List<ImageView> views, int defaultImage) {
        for (ImageView view : views) {
            view.setImageDrawable(new ColorDrawable(Color.rgb(120, 160, 210)));
        }
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        if (!servedAd.video) {
            return;
        }
        mediaListener = listener;
        ServedAd.post(() -> {
            listener.onVideoInit();
            listener.onVideoLoading();
            listener.onVideoReady();
            listener.onVideoLoaded(getVideoDuration());
            // Only NEVER stops auto-play in this stub, and WIFI plays on any network, unlike the
            // SDK, which auto-plays that policy only on Wi-Fi; the option's mute setting is not
            // read here.
            if (option == null || option.getAutoPlayPolicy() != VideoOption.AutoPlayPolicy.NEVER) {
                startVideo();
            }
        });
    }

    public void startVideo() {
        play(false);
    }

    public void resumeVideo() {
        play(true);
    }

    private void play(boolean resumed) {
        if (mediaListener == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        int run = ++playback;
        if (resumed) {
            mediaListener.onVideoResume();
        } else {
            mediaListener.onVideoStart();
        }
        ServedAd.postDelayed(() -> {
            if (run == playback && playing) {
                playing = false;
                position = servedAd.videoDuration();
                mediaListener.onVideoCompleted();
            }
        }, servedAd.videoDuration() - position);
    }

    public void pauseVideo() {
        if (playing) {
            position = getVideoCurrentPosition();
            playing = false;
            playback++;
            mediaListener.onVideoPause();
        }
    }

    public void stopVideo() {
        if (mediaListener != null) {
            playing = false;
            playback++;
            position = 0;
            mediaListener.onVideoStop();
        }
    }

    /**
     * Empty in this stub, so mute is ignored; the SDK turns the video's sound on or off.
     */
    public void setVideoMute(boolean mute) {
    }

    public void destroy() {
        playing = false;
        playback++;
        eventListener = null;
        mediaListener = null;
    }
}
