/*
 * Stand-in for the Pangle ad SDK's feed ad. Its facts come from the request: the text names the
 * request, the image has the accepted image size (a small image below 300 pixels wide, else a
 * large one), and an app-download ad carries the app's compliance facts. An ad the app renders
 * itself reports its impression when the registered container is first attached to a window and
 * a click for each registered view clicked. A placement the setting lists as express is rendered
 * from its template by the mediation layer instead: render() reports the template view to the
 * render listener, which also hears its impression and clicks. Video ads (draw) play their video
 * when their media view is first attached to a window.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    static final double VIDEO_SECONDS = 15;
    static final String ADDRESS = "https://ads.stand-in.invalid/";

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** Reporting of a video that the app plays itself. */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long progress);

        void reportVideoContinue(long progress);

        void reportVideoFinish();

        void reportVideoError(long progress, int errorCode, int extraCode);
    }

    private final boolean express = AdServer.express(slot);
    private final MediationNativeManager manager = new MediationNativeManager(ecpm(), express);
    private VideoAdListener videoListener;
    private MediationExpressRenderListener renderListener;
    private View adView;

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    boolean isVideo() {
        return false;
    }

    public String getTitle() {
        return title();
    }

    public String getDescription() {
        return "Served for code id " + slot.codeId;
    }

    public String getButtonText() {
        return interactionType == 4 ? "Download" : "Open";
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(69, 90, 100));
        return logo;
    }

    public TTImage getIcon() {
        return new TTImage(100, 100, ADDRESS + slot.codeId + "/icon.png");
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** 15 a vertical video, 2 a small image, 3 a large image. */
    public int getImageMode() {
        return isVideo() ? 15 : slot.imageWidth > 0 && slot.imageWidth < 300 ? 2 : 3;
    }

    public List<TTImage> getImageList() {
        int width = slot.imageWidth > 0 ? slot.imageWidth : 690;
        int height = slot.imageHeight > 0 ? slot.imageHeight : 388;
        return Collections.singletonList(new TTImage(width, height, ADDRESS + requestId + ".jpg"));
    }

    /** The template view of an express ad, the video view of a video ad, else none. */
    public View getAdView() {
        if (adView == null && express) {
            adView = template(() -> {
                if (renderListener != null) {
                    renderListener.onAdClick();
                }
            }, () -> {
                if (renderListener != null) {
                    renderListener.onAdShow();
                }
            });
        } else if (adView == null && isVideo()) {
            adView = AdServer.view(context, "Video " + title(), v -> videoClicked());
            AdServer.onShown(adView, this::playVideo);
        }
        return adView;
    }

    public int getAdViewWidth() {
        return slot.imageWidth > 0 ? slot.imageWidth : (int) slot.expressWidth;
    }

    public int getAdViewHeight() {
        return slot.imageHeight > 0 ? slot.imageHeight : (int) slot.expressHeight;
    }

    public double getVideoDuration() {
        return isVideo() ? VIDEO_SECONDS : 0;
    }

    public CustomizeVideo getCustomVideo() {
        return null;
    }

    public ComplianceInfo getComplianceInfo() {
        if (interactionType != 4) {
            return null;
        }
        return new ComplianceInfo(appName(), "1.0", "Developer of " + appName(), ADDRESS + slot.codeId,
                Collections.singletonMap("android.permission.INTERNET", "network access"));
    }

    public long getAppSize() {
        return interactionType == 4 ? APP_SIZE : 0;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(null);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        for (View view : clickViews == null ? Collections.<View>emptyList() : clickViews) {
            view.setOnClickListener(v -> {
                listener.onAdClicked(v, this);
                clicked();
            });
        }
        for (View view : creativeViews == null ? Collections.<View>emptyList() : creativeViews) {
            view.setOnClickListener(v -> {
                listener.onAdCreativeClick(v, this);
                clicked();
            });
        }
        AdServer.onShown(container, () -> {
            if (!destroyed) {
                listener.onAdShow(this);
            }
        });
    }

    public void render() {
        MediationExpressRenderListener listener = renderListener;
        if (listener == null || destroyed) {
            return;
        }
        if (express) {
            View view = getAdView();
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight, true);
        } else {
            listener.onRenderFail(null, "not a template ad, reason: " + AdServer.RENDER_FAILED, AdServer.RENDER_FAILED);
        }
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    void videoClicked() {
    }

    private void playVideo() {
        VideoAdListener listener = videoListener;
        if (listener == null || destroyed) {
            return;
        }
        long duration = (long) (VIDEO_SECONDS * 1000);
        listener.onVideoLoad(this);
        listener.onVideoAdStartPlay(this);
        listener.onProgressUpdate(duration, duration);
        listener.onVideoAdComplete(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        renderListener = null;
    }
}
