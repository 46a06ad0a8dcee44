/*
 * Bridges the channel's unified native ad to the mediation layer's custom native ad, where the
 * host supplies its own views. bindViewForInteraction wraps the host view in a NativeAdContainer
 * and binds clicks. bindMediaView creates a MediaView and builds video options from the mediation
 * option and three string settings. The video-control methods forward to unifiedAd. Channel events
 * come back through the two listener interfaces: errors and download status go to the base class
 * call* methods, and playback events go through mediaListenerWrapper. destroy releases the ad, the
 * container and the wrapper, after which the binding and video methods do nothing.
 */
package app.adapter.express;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.util.ViewUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;
import com.velrilio.sdk.natives.WMVideoOption;

import calretra.bridge.DislikeClickListener;

import java.util.List;

public final class UnifiedNativeAd extends WMCustomNativeAdData implements NativeADEventListener, NativeADMediaListener {

    /**
     * autoPlayPolicy, autoPlayMuted and detailPageMuted are read only by bindMediaView. It
     * recognises "WIFI", "ALWAYS" and "NEVER" for the policy, and "1" or "0" for the two mute
     * settings. Null, empty or any other text leaves the VideoOption default in place.
     */
    public String autoPlayPolicy;
    public String autoPlayMuted;
    public String detailPageMuted;
    /**
     * Created anew by each bindViewForInteraction call. destroy empties it and removes it from its
     * parent.
     */
    public NativeAdContainer adContainer;
    /**
     * Assigned by the creator and nulled by destroy, which turns the binding and video-control
     * methods into no-ops.
     */
    public NativeUnifiedADData unifiedAd;
    /**
     * When true, bindMediaView makes the MediaView match its parent's height; otherwise its height
     * wraps its content.
     */
    public boolean matchParentHeight;
    /**
     * Passed to bindAdToView, and null unless setAdLogoParams was called before binding.
     */
    public FrameLayout.LayoutParams adLogoParams;
    /**
     * Created lazily by setVideoProgressUpdateInterval. Until then, the playback callbacks below
     * forward nothing.
     */
    public WMNativeAdMediaListenerWrapper mediaListenerWrapper;

    @Override
    public final Object getOriginNativeAdData() {
        return unifiedAd;
    }

    @Override
    public final void setAdLogoParams(FrameLayout.LayoutParams adLogoParams) {
        this.adLogoParams = adLogoParams;
    }

    @Override
    public final void bindImageViews(Context context, List views, int index) {
        // The context argument is not used; views and index go straight to the channel ad.
        if (unifiedAd != null) {
            unifiedAd.bindImageViews(views, index);
        }
    }

    @Override
    public final void bindViewForInteraction(Context context, View currentView, List clickableViews,
                                             List creativeViews, View closeView) {
        if (unifiedAd != null) {
            adContainer = new NativeAdContainer(context);
            // The view's own layout params are reused for both the container and the view. If the
            // view has none, WRAP_CONTENT in both directions is used.
            ViewGroup.LayoutParams lp = currentView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // An attached view is replaced in place. For example, a view at child index 2 is
            // removed, the container is inserted at index 2 with the same params, and the view
            // moves inside it. The removal must come first because an Android view can have only
            // one parent.
            if (currentView.getParent() != null) {
                ViewGroup parent = (ViewGroup) currentView.getParent();
                int index = parent.indexOfChild(currentView);
                parent.removeView(currentView);
                parent.addView(adContainer, index, lp);
                adContainer.addView(currentView, lp);
            } else {
                // A detached view is only wrapped; the container itself is not added to any parent
                // here.
                adContainer.addView(currentView, lp);
            }
            // Registers this object so that onADError and onADStatusChanged reach the mediation
            // callbacks.
            unifiedAd.setNativeAdEventListener(this);
            unifiedAd.bindAdToView(context, adContainer, adLogoParams, clickableViews, creativeViews);
            if (null != closeView) {
                closeView.setOnClickListener(new DislikeClickListener(this, 1));
            }
        }
    }

    @Override
    public final void bindMediaView(Context context, ViewGroup videoView) {
        // The field is copied to a local so the whole method works on one reference.
        NativeUnifiedADData unifiedAd = this.unifiedAd;
        if (unifiedAd != null) {
            MediaView mediaView = null;
            // With a null videoView no MediaView is created; null is still passed on, together
            // with the options and this listener.
            if (null != videoView) {
                mediaView = new MediaView(context);
                mediaView.setBackgroundColor(Color.BLACK);
                // A newly created view has no layout params, so this branch always runs, and the
                // size depends only on matchParentHeight.
                ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                if (null == params) {
                    if (matchParentHeight) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                // Clears the target group so the new MediaView is its only child; any earlier
                // content, such as a previous MediaView, is discarded.
                videoView.removeAllViews();
                videoView.addView(mediaView, params);
            }
            VideoOption.Builder builder = new VideoOption.Builder();
            WMVideoOption wmVideoOption = getMediaViewOption();
            // Without a mediation option, cover image, progress bar, detail page and user control
            // are all enabled.
            if (wmVideoOption != null) {
                builder.setNeedCoverImage(wmVideoOption.isNeedCoverImage());
                builder.setNeedProgressBar(wmVideoOption.isNeedProgressBar());
                builder.setEnableDetailPage(wmVideoOption.isEnableDetailPage());
                builder.setEnableUserControl(wmVideoOption.isEnableUserControl());
            } else {
                builder.setNeedCoverImage(true);
                builder.setNeedProgressBar(true);
                builder.setEnableDetailPage(true);
                builder.setEnableUserControl(true);
            }
            // Maps the policy string to the builder's integer: "WIFI" gives 0, "ALWAYS" gives 1
            // and "NEVER" gives 2. Matching is case-sensitive, so "wifi" sets nothing.
            if (!TextUtils.isEmpty(autoPlayPolicy)) {
                if (autoPlayPolicy.equals("WIFI")) {
                    builder.setAutoPlayPolicy(0);
                } else if (autoPlayPolicy.equals("ALWAYS")) {
                    builder.setAutoPlayPolicy(1);
                } else if (autoPlayPolicy.equals("NEVER")) {
                    builder.setAutoPlayPolicy(2);
                }
            }
            // "1" mutes auto-play and "0" unmutes it; any other value keeps the default.
            if (!TextUtils.isEmpty(autoPlayMuted)) {
                if (autoPlayMuted.equals("1")) {
                    builder.setAutoPlayMuted(true);
                } else if (autoPlayMuted.equals("0")) {
                    builder.setAutoPlayMuted(false);
                }
            }
            // Applies the same rule as autoPlayMuted, here to the detail page.
            if (!TextUtils.isEmpty(detailPageMuted)) {
                if (detailPageMuted.equals("1")) {
                    builder.setDetailPageMuted(true);
                } else if (detailPageMuted.equals("0")) {
                    builder.setDetailPageMuted(false);
                }
            }

            VideoOption videoOption = builder.build();
            // This object is registered as the media listener, so the onVideo* callbacks below
            // come from this binding.
            unifiedAd.bindMediaView(mediaView, videoOption, this);
        }
    }

    @Override
    public final void destroy() {
        // Each resource is nulled after it is released, so a second destroy call skips all three
        // blocks.
        super.destroy();
        if (null != unifiedAd) {
            unifiedAd.setNativeAdEventListener(null);
            unifiedAd.setDownloadConfirmListener(null);
            unifiedAd.destroy();
            unifiedAd = null;
        }
        if (null != adContainer) {
            adContainer.removeAllViews();
            // Removing the container from its parent also leaves the host view that was wrapped
            // inside it detached.
            ViewUtil.removeChildFromParent(adContainer);
            adContainer = null;
        }
        if (null != mediaListenerWrapper) {
            mediaListenerWrapper.destroy();
            mediaListenerWrapper = null;
        }
    }

    @Override
    public final void startVideo() {
        if (unifiedAd != null) {
            unifiedAd.startVideo();
        }
    }

    @Override
    public final void resumeVideo() {
        if (unifiedAd != null) {
            unifiedAd.resumeVideo();
        }
    }

    @Override
    public final void pauseVideo() {
        if (unifiedAd != null) {
            unifiedAd.pauseVideo();
        }
    }

    @Override
    public final void stopVideo() {
        if (unifiedAd != null) {
            unifiedAd.stopVideo();
        }
    }

    @Override
    public final void setVideoMute(boolean isMute) {
        if (unifiedAd != null) {
            unifiedAd.setVideoMute(isMute);
        }
    }

    @Override
    public final long getVideoDuration() {
        if (unifiedAd != null) {
            return unifiedAd.getVideoDuration();
        }
        // Before binding, or after destroy, the value comes from the base class.
        return super.getVideoDuration();
    }

    @Override
    public final void setVideoProgressUpdateInterval(int intervalMS) {
        // The wrapper is built only once; later calls just change its interval.
        if (null == mediaListenerWrapper) {
            mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(this);
        }
        mediaListenerWrapper.setVideoProgressUpdateInterval(intervalMS);
    }

    //------------------------------------回调事件----------------------------------------------------

    @Override
    public final void onADError(AdError tbError) {
        // Builds the message like the video error does. For example, code 3 with message "timeout"
        // appends "; onADError: 3; timeout", and a null error appends only "; onADError". It is
        // reported as a show error even after destroy.
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() +
                (tbError == null ? "; onADError" :
                        String.format("; onADError: %d; %s", tbError.getErrorCode(), tbError.getErrorMsg())
                ));

        callNativeAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public final void onVideoInit() {
    }

    @Override
    public final void onVideoLoading() {
    }

    @Override
    public final void onVideoStop() {
    }

    @Override
    public final void onVideoReady() {
    }

    @Override
    public final void onVideoLoaded(int duration) {
        // The integer argument of onVideoLoaded is ignored.
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.onVideoLoad();
        }
    }

    @Override
    public final void onVideoStart() {
        // The duration is read from the ad when playback starts; the callback is skipped once
        // destroy has nulled the ad.
        if (mediaListenerWrapper != null && null != unifiedAd) {
            mediaListenerWrapper.onVideoStart(unifiedAd.getVideoDuration());
        }
    }

    @Override
    public final void onVideoPause() {
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.onVideoPause();
        }
    }

    @Override
    public final void onVideoResume() {
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.onVideoResume();
        }
    }

    @Override
    public final void onVideoCompleted() {
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.onVideoCompleted();
        }
    }

    @Override
    public final void onVideoError(AdError tbError) {
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() +
                (tbError == null ? "; onVideoError" :
                        String.format("; onVideoError: %d; %s", tbError.getErrorCode(), tbError.getErrorMsg())
                ));
        // The error is reported only through the wrapper, never through the show-error callback,
        // and is dropped when no wrapper exists.
        if (mediaListenerWrapper != null) {
            mediaListenerWrapper.onVideoError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
        }
    }

    @Override
    public final void onVideoClicked() {
    }

    @Override
    public final void onADStatusChanged() {
        if (unifiedAd != null) {
            // Missing compliance info yields an empty app name.
            String appName = unifiedAd.getAppMiitInfo() != null ? unifiedAd.getAppMiitInfo().getAppName() : "";
            int status = unifiedAd.getAppStatus();
            // Only the exact values listed produce a callback; any other status, such as 2, is
            // ignored.
            switch (status) {
                case 0:
                    callNativeAdAPKDownloadIdle();
                    break;
                case 1:
                    callNativeAdAPKDownloadInstalled("", appName);
                    break;
                case 4:
                    // The progress figures 1000 and 500 and the empty first string are fixed
                    // constants, not values read from the ad.
                    callNativeAdAPKDownloadActive(1000, 500, "", appName);
                    break;
                case 8:
                    callNativeAdAPKDownloadFinished(1000, "", appName);
                    break;
                case 16:
                    callNativeAdAPKDownloadFailed(1000, 500, "", appName);
                    break;
                case 32:
                    callNativeAdAPKDownloadPaused(1000, 500, "", appName);
                    break;
            }
        }
    }
}
