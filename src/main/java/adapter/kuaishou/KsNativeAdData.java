/*
 * Adapts a Kuaishou native ad to the WindMill custom native-ad interface: it loads image materials
 * into host views, registers click views and a video view with the SDK, and places that video view
 * into a media container. bindViewForInteraction creates the video view and keeps it only through
 * a weak reference, so bindMediaView shows video only if it runs afterwards and the view is still
 * reachable. After destroy every binding method returns without effect.
 */
package adapter.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import calretra.bridge.DislikeClickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class KsNativeAdData extends WMCustomNativeAdData {
    /**
     * Null after destroy; every method checks it before touching the ad.
     */
    public KsNativeAd nativeAd;
    /**
     * Chooses the value stored for every registered view: 2 for all views when set, otherwise 1
     * for click views and 3 for creative and video views.
     */
    public boolean interactive;
    public boolean videoSoundEnabled;
    public WeakReference<View> videoViewRef;

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int fillType) {
        KsImage ksImage;
        if (this.nativeAd != null && !list.isEmpty()) {
            if (this.nativeAd.getMaterialType() == 2) {
                // Only the first image is examined; a null list, a null entry or an invalid image
                // leaves the view unloaded.
                if (this.nativeAd.getImageList() == null || (ksImage = (KsImage) this.nativeAd.getImageList().get(0)) == null || !ksImage.isValid()) {
                    return;
                }
                ImageManager.with(context).load(ksImage.getImageUrl()).placeholder(fillType).error(fillType).into(list.get(0));
                return;
            }
            if (this.nativeAd.getMaterialType() == 3 && this.nativeAd.getImageList() != null) {
                // Pairs views and images by index up to the shorter list, so 3 views and 5 images
                // fill 3 views; an invalid image leaves its view as it was.
                int count = Math.min(list.size(), this.nativeAd.getImageList().size());
                for (int i = 0; i < count; i++) {
                    KsImage image = (KsImage) this.nativeAd.getImageList().get(i);
                    if (image != null && image.isValid()) {
                        ImageManager.with(context).load(image.getImageUrl()).placeholder(fillType).error(fillType).into(list.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaContainer) {
        if (this.nativeAd != null) {
            // The listener is installed even when there is no container or video view, so playback
            // events are still forwarded.
            this.nativeAd.setVideoPlayListener(new NativeAdVideoForwarder(this));
            if (mediaContainer == null || this.videoViewRef == null) {
                return;
            }
            View view = this.videoViewRef.get();
            if (view != null) {
                // A View can have only one parent, and addView throws IllegalStateException if it
                // is still attached elsewhere.
                if (view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mediaContainer.removeAllViews();
                // Full container width, natural height.
                mediaContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View adView, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        View video;
        Activity activity;
        if (this.nativeAd != null) {
            HashMap map = new HashMap();
            boolean interactive = this.interactive;
            if (clickViews != null && !clickViews.isEmpty()) {
                for (int i = 0; i < clickViews.size(); i++) {
                    if (interactive) {
                        map.put(clickViews.get(i), 2);
                    } else {
                        map.put(clickViews.get(i), 1);
                    }
                }
            }
            if (creativeViews != null && !creativeViews.isEmpty()) {
                for (int i = 0; i < creativeViews.size(); i++) {
                    if (interactive) {
                        map.put(creativeViews.get(i), 2);
                    } else {
                        // A view present in both lists keeps the creative-view value because it is
                        // put last.
                        map.put(creativeViews.get(i), 3);
                    }
                }
            }
            // Each call asks the SDK for a new video view using the current sound flag with
            // dataFlowAutoStart on; the weak reference is only replaced when a view comes back.
            video = this.nativeAd.getVideoView(context, new KsAdVideoPlayConfig.Builder().videoSoundEnable(this.videoSoundEnabled).dataFlowAutoStart(true).build());
            if (video != null) {
                this.videoViewRef = new WeakReference<>(video);
            }
            KsNativeAdInteractionListener ksNativeAdInteractionListener = new KsNativeAdInteractionListener(this);
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity != null) {
                if (video != null) {
                    if (interactive) {
                        map.put(video, 2);
                    } else {
                        map.put(video, 3);
                    }
                }
                // adView must be a ViewGroup or this cast throws ClassCastException.
                this.nativeAd.registerViewForInteraction(activity, (ViewGroup) adView, map, ksNativeAdInteractionListener);
            } else if (video != null && clickViews != null) {
                // Without an activity the video view is registered as a plain click view
                clickViews.add(video);
                // This path adds the video to the caller's own clickViews list and ignores the
                // value map; with no video or no list nothing is registered.
                this.nativeAd.registerViewForInteraction((ViewGroup) adView, clickViews, ksNativeAdInteractionListener);
            }
            if (dislikeView != null) {
                dislikeView.setOnClickListener(new DislikeClickListener(this, 2));
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.nativeAd != null) {
            // With the reference cleared, later bind calls do nothing and getVideoDuration falls
            // back to the superclass.
            this.nativeAd = null;
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        return this.nativeAd;
    }

    @Override
    public long getVideoDuration() {
        if (this.nativeAd != null) {
            // The SDK duration is scaled by 1000, so 15 becomes 15000.
            return this.nativeAd.getVideoDuration() * 1000L;
        }
        return super.getVideoDuration();
    }
}
