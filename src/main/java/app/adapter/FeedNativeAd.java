/*
 * Adapts a TTFeedAd into WMCustomNativeAdData. The constructor copies the ad's text, images,
 * interaction and pattern types and compliance info into the base class once. The bind methods
 * then attach images, media, interaction and dislike handling to the host's views. Listener
 * classes in this package hold this object and call back into it, and several read its
 * mediaListener, feedAd and videoDuration fields directly. bindDislikeDialog must run before
 * bindViewForInteraction for the dislike view to get a listener. destroy releases the feed ad and
 * nulls the fields, so later binds do nothing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.bidding.BannerLogMessage;
import app.media.MediaViewTask;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.czhj.sdk.common.utils.ImageManager;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FeedNativeAd extends WMCustomNativeAdData {
    /**
     * Returns null once destroy has run or when the constructor got a null ad.
     */
    @Override public final Object getOriginNativeAdData() { return feedAd; }

    /**
     * Read directly by FeedVideoListener; null after destroy, and recreated on demand by
     * setVideoProgressUpdateInterval.
     */
    public WMNativeAdMediaListenerWrapper mediaListener;
    public TTFeedAd feedAd;
    public DislikeClickHandler dislikeClickListener;
    /**
     * -1 means no duration has been seen yet; FeedVideoListener overwrites it on each progress
     * update.
     */
    public long videoDuration = -1L;

    /**
     * A null ad returns early and leaves every field unset, so each later method either checks
     * feedAd for null or does nothing.
     */
    public FeedNativeAd(final TTFeedAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        mediaListener = new WMNativeAdMediaListenerWrapper(this);
        feedAd = nativeAd;
        setTitle(feedAd.getTitle());
        setDesc(feedAd.getDescription());
        setAdLogo(feedAd.getAdLogo());

        setExpressAdView(feedAd.getAdView());
        setVideoWidth(feedAd.getAdViewWidth());
        setVideoHeight(feedAd.getAdViewHeight());
        // The icon URL is set only when an icon exists and reports itself valid; otherwise it
        // stays unset.
        if (feedAd.getIcon() != null && feedAd.getIcon().isValid()) {
            setIconUrl(feedAd.getIcon().getImageUrl());
        }


        // Feed interaction types 2, 3 and 5 become 2 and type 4 becomes 1; any other type becomes
        // 0.
        switch(feedAd.getInteractionType()) {
            case 2:
            case 3: {
                setInteractionType(2);
                break;
            }
            case 4: {
                setInteractionType(1);
                break;
            }
            case 5: {
                setInteractionType(2);
                break;
            }
            default: {
                setInteractionType(0);
            }
        }

        // Types 2 and 3, type 4 and type 5 each get a fixed Chinese label; any other type uses the
        // ad's own button text.
        switch (feedAd.getInteractionType()) {
            case 2:
            case 3: {
                setCTAText("查看详情");
                break;
            }
            case 4: {
                setCTAText("开始下载");
                break;
            }
            case 5: {
                setCTAText("立即拨打");
                break;
            }

            default: {
                setCTAText(feedAd.getButtonText());
            }
        }

        // Image mode 2 becomes pattern 1, modes 3 and 16 become 2, mode 4 becomes 3, modes 5 and
        // 15 become 4, and any other mode becomes 0.
        switch (feedAd.getImageMode()) {
            case 2: {
                setAdPatternType(1);
                break;
            }
            case 3:
            case 16: {
                setAdPatternType(2);
                break;
            }
            case 4: {
                setAdPatternType(3);
                break;
            }
            case 5:
            case 15: {
                setAdPatternType(4);
                break;
            }
            default: {
                setAdPatternType(0);
            }
        }

        // The two lists are built side by side from the same non-null images, so they stay the
        // same length and order; null entries are skipped in both.
        if (feedAd.getImageList() != null) {
            final ArrayList<WMImage> imageList = new ArrayList<>();
            final ArrayList<String> imageStrList = new ArrayList<>();
            for (TTImage image : feedAd.getImageList()) {
                if (image != null) {
                    imageStrList.add(image.getImageUrl());
                    imageList.add(new CsjImage(image, 0));
                }
            }
            setImageList(imageList);
            setImageUrlList(imageStrList);
        }

        // Custom-video reporting is wired only when the ad provides a custom video.
        if (feedAd.getCustomVideo() != null) {
            setCustomizeVideo(new CustomVideoListener(this));
        }

        // Without compliance info no app info is set. Language is always empty, and the file size
        // comes from the ad, not the compliance info.
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        if (complianceInfo != null) {
            String appName = complianceInfo.getAppName();
            String versionName = complianceInfo.getAppVersion();
            long fileSize = feedAd.getAppSize();
            String language = "";
            String authorName = complianceInfo.getDeveloperName();
            String privacyUrl = complianceInfo.getPrivacyUrl();
            Map<String, String> privacyInfo = complianceInfo.getPermissionsMap();
            String privacyInfoStr = "";
            if (privacyInfo != null) {
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : privacyInfo.entrySet()) {
                    // Each permission is written as "key, value", in the map's iteration order,
                    // and separated from the one before by "; ".
                    if (builder.length() > 0) {
                        builder.append("; ");
                    }
                    builder.append(entry.getKey() + ", " + entry.getValue());
                }
                privacyInfoStr = builder.toString();
            }
            String permissionUrl = complianceInfo.getPermissionUrl();
            String descriptionUrl = complianceInfo.getFunctionDescUrl();
            WMNativePrivacyInfo wMNativePrivacyInfo = new WMNativePrivacyInfo(appName, versionName, fileSize, language, authorName, privacyUrl, privacyInfoStr, permissionUrl, descriptionUrl);
            setAppInfo(wMNativePrivacyInfo);
        }

        // Both flags start false; only a draw feed ad turns the draw flag back on below.
        setIsExpressAd(false);
        setIsNativeDrawAd(false);

        // A draw ad is allowed to interrupt video playback and gets a listener that ignores
        // clicks.
        if (feedAd instanceof TTDrawFeedAd) {
            final TTDrawFeedAd drawFeedAd = (TTDrawFeedAd) feedAd;
            setIsNativeDrawAd(true);
            drawFeedAd.setCanInterruptVideoPlay(true);

            drawFeedAd.setDrawVideoListener(new NoopDrawVideoListener());
        }
    }

    /**
     * Prefers the ad's own duration in seconds, converted to milliseconds; when that is zero or
     * less, returns the value saved from progress updates, which is -1 before any update arrives.
     */
    @Override public final long getVideoDuration() {
        if (feedAd != null) {
            double videoDuration = feedAd.getVideoDuration();
            if (videoDuration <= 0.0D) {
                return this.videoDuration;
            } else {
                return (long) (videoDuration * 1000);
            }
        }

        return super.getVideoDuration();
    }

    /**
     * Creates the wrapper if destroy or a null ad left it missing, so the interval is never lost.
     */
    @Override public final void setVideoProgressUpdateInterval(int interval) {
        if (mediaListener == null) {
            mediaListener = new WMNativeAdMediaListenerWrapper(this);
        }

        mediaListener.setVideoProgressUpdateInterval(interval);
    }

    /**
     * Needs a live ad and an activity. The dialog may be null, in which case the click handler
     * built here reports the dislike at once when clicked.
     */
    @Override public final void bindDislikeDialog(final Activity activity) {
        if (feedAd == null || activity == null) {
            return;
        }

        final TTAdDislike dislikeDialog = feedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new DislikeCallback(this));
        }

        // Mode 0 makes the handler treat this object as a FeedNativeAd and dislikeDialog as a
        // TTAdDislike.
        dislikeClickListener = new DislikeClickHandler(0, this, dislikeDialog);
    }

    /**
     * images must be non-null. Loading goes through ImageManager with defaultImage used both while
     * loading and on error.
     */
    @Override public final void bindImageViews(Context context, List<ImageView> images, int defaultImage) {
        if (feedAd == null || images.isEmpty()) {
            return;
        }

        // Modes 2, 3 and 16 fill only the first view, mode 4 fills views pairwise with images, and
        // any other mode binds nothing.
        switch (feedAd.getImageMode()) {
            case 2:
            case 3:
            case 16: {
                final List<TTImage> imgList = feedAd.getImageList();
                if (imgList == null) {
                    return;
                }

                // Assumes a non-null image list has at least one entry; invalid or null images
                // leave the view untouched.
                final TTImage image = imgList.get(0);
                if (image != null && image.isValid()) {
                    ImageManager.with(context).load(image.getImageUrl()).placeholder(defaultImage).error(defaultImage).into(images.get(0));
                }
                break;
            }
            case 4: {
                final List<TTImage> imgList = feedAd.getImageList();
                if (imgList == null) {
                    return;
                }

                // Binds as many as both lists allow, for example 3 views and 2 images bind 2.
                final int size = Math.min(images.size(), imgList.size());
                for (int i = 0; i < size; i++) {
                    final TTImage image = imgList.get(i);
                    if (image != null && image.isValid()) {
                        ImageManager.with(context).load(image.getImageUrl()).placeholder(defaultImage).error(defaultImage).into(images.get(i));
                    }
                }
                break;
            }
        }
    }

    @Override public final void bindMediaView(Context context, ViewGroup view) {
        if (feedAd == null) {
            return;
        }

        // Registered before posting the media task, so video events reach FeedVideoListener from
        // the start.
        feedAd.setVideoAdListener(new FeedVideoListener(this));

        if (view != null) {
            // Posting defers the media setup until the view's queue runs it; a null view skips
            // that step, but the video listener stays registered.
            view.post(new MediaViewTask(this, feedAd, view, 1));
        }
    }

    @Override public final void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if (feedAd != null) {
            feedAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, dislikeView, new NativeInteractionListener(this));

            // A download listener is attached only for interaction type 4.
            if (feedAd.getInteractionType() == 4) {
                feedAd.setDownloadListener(new BannerLogMessage(this, 10));
            }
        }

        // Uses the handler from bindDislikeDialog; if that was never called the field is null and
        // the view ends up with no click listener.
        if (dislikeView != null) {
            dislikeView.setOnClickListener(dislikeClickListener);
        }
    }

    /**
     * Destroys the feed ad, then clears its activity and listeners, and nulls the fields so that
     * later bind calls return early.
     */
    @Override public final void destroy() {
        super.destroy();
        if (feedAd != null) {
            feedAd.destroy();
            feedAd.setActivityForDownloadApp(null);
            feedAd.setVideoAdListener(null);
            feedAd.setDownloadListener(null);
            feedAd = null;
        }

        if (mediaListener != null) {
            mediaListener.destroy();
            mediaListener = null;
        }

        // Dropped last so that a dislike view bound later gets no handler.
        dislikeClickListener = null;
    }
}
