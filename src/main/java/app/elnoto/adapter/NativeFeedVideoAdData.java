/*
 * Wraps one TTFeedAd for self-rendered display with images, video and dislike handling. Call order
 * matters. bindDislikeDialog must run before bindViewForInteraction, because it creates the click
 * listener that the later call puts on the dislike view. bindMediaView installs FeedVideoListener
 * and posts a MediaViewTask. Video events reach the app only after setVideoProgressUpdateInterval
 * has created mediaListener. destroy releases the SDK ad, the media listener and the click
 * listener.
 */
package app.elnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.media.MediaViewTask;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.czhj.sdk.common.utils.ImageManager;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;

import java.util.List;

public final class NativeFeedVideoAdData extends WMCustomNativeAdData {
    public TTFeedAd feedAd;
    public WMNativeAdMediaListenerWrapper mediaListener;
    public FeedDislikeClickListener clickListener;
    /**
     * Holds the last duration reported by FeedVideoListener.onProgressUpdate, used by
     * getVideoDuration when the SDK duration is not positive.
     */
    public long lastProgress;

    @Override
    public final void bindDislikeDialog(Activity activity) {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd == null || activity == null) {
            return;
        }
        // The dialog may be null. The click listener is still created, and it then reports a
        // selection directly instead of opening a dialog.
        TTAdDislike dislikeDialog = tTFeedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new FeedDislikeListener(this));
        }
        clickListener = new FeedDislikeClickListener(this, tTFeedAd, dislikeDialog);
    }

    @Override
    public final void bindImageViews(Context context, List list, int defaultImageRes) {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd == null || context == null || list == null || list.isEmpty()) {
            return;
        }
        int imageMode = tTFeedAd.getImageMode();
        // Modes 2, 3 and 16 show a single image: only the first image goes into the first view. A
        // missing or invalid image leaves the view unchanged.
        if (imageMode == 2 || imageMode == 3 || imageMode == 16) {
            if (tTFeedAd.getImageList() == null || tTFeedAd.getImageList().isEmpty()) {
                return;
            }
            TTImage tTImage = (TTImage) tTFeedAd.getImageList().get(0);
            if (tTImage == null || !tTImage.isValid()) {
                return;
            }
            ImageManager.with(context).load(tTImage.getImageUrl()).placeholder(defaultImageRes).error(defaultImageRes).into((ImageView) list.get(0));
            return;
        }
        // Only mode 4 binds a group of images, and every other mode binds nothing. For example, 3
        // views and 4 images load 3. Views past the image count, or whose image is invalid, stay
        // unchanged.
        if (tTFeedAd.getImageMode() != 4 || tTFeedAd.getImageList() == null) {
            return;
        }
        int min = Math.min(list.size(), tTFeedAd.getImageList().size());
        for (int index = 0; index < min; index++) {
            TTImage groupImage = (TTImage) tTFeedAd.getImageList().get(index);
            if (groupImage != null && groupImage.isValid() && groupImage.getImageUrl() != null) {
                ImageManager.with(context).load(groupImage.getImageUrl()).placeholder(defaultImageRes).error(defaultImageRes).into((ImageView) list.get(index));
            }
        }
    }

    @Override
    public final void bindMediaView(Context context, ViewGroup viewGroup) {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd == null) {
            return;
        }
        // The video listener is set even when viewGroup is null. Only the view task needs a
        // container, and View.post runs that task later on the view's message queue, not inline.
        tTFeedAd.setVideoAdListener(new FeedVideoListener(this));
        if (viewGroup != null) {
            viewGroup.post(new MediaViewTask(this, tTFeedAd, viewGroup, 2));
        }
    }

    @Override
    public final void bindViewForInteraction(Context context, View view, List clickViews, List creativeViews, View dislikeView) {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd != null) {
            // view must be a ViewGroup or the cast throws. The click and creative view lists go to
            // the SDK unchanged.
            tTFeedAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, dislikeView, new FeedInteractionListener(this));
        }
        // If bindDislikeDialog did not run or returned early, clickListener is null, and the
        // dislike view is left with no click handler.
        if (dislikeView != null) {
            dislikeView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void destroy() {
        // After the base teardown, each reference is released and then nulled, so repeated destroy
        // calls are harmless.
        super.destroy();
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd != null) {
            tTFeedAd.destroy();
            feedAd = null;
        }
        WMNativeAdMediaListenerWrapper wMNativeAdMediaListenerWrapper = mediaListener;
        if (wMNativeAdMediaListenerWrapper != null) {
            wMNativeAdMediaListenerWrapper.destroy();
            mediaListener = null;
        }
        clickListener = null;
    }

    @Override
    public final Object getOriginNativeAdData() {
        return feedAd;
    }

    @Override
    public final long getVideoDuration() {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd != null) {
            double videoDuration = tTFeedAd.getVideoDuration();
            // A positive SDK duration is scaled by 1000, so 12.0 gives 12000. Zero or less returns
            // lastProgress unchanged.
            return (long) (videoDuration <= 0.0d ? lastProgress : videoDuration * 1000.0d);
        }
        return super.getVideoDuration();
    }

    @Override
    public final void render() {
        TTFeedAd tTFeedAd = feedAd;
        if (tTFeedAd != null) {
            tTFeedAd.render();
        }
    }

    @Override
    public final void setVideoProgressUpdateInterval(int interval) {
        // The wrapper is created on the first call. Later calls reuse it and change only the
        // update interval.
        if (mediaListener == null) {
            mediaListener = new WMNativeAdMediaListenerWrapper(this);
        }
        mediaListener.setVideoProgressUpdateInterval(interval);
    }
}
