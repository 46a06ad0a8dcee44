/*
 * Wraps a native unified ad response as the mediation SDK's native ad data. The response lives in
 * nativeAdResponse, and every bind method returns early when it is null, so binds do nothing after
 * destroy. bindImageViews loads image URLs into the supplied ImageViews, and bindMediaView places
 * the video into a container. bindViewForInteraction wraps the publisher's ad view in the
 * response's own container and registers clickable views. Failures in the two view-binding methods
 * are logged rather than thrown.
 */
package calretra.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beizi.fusion.NativeUnifiedAdResponse;
import com.czhj.sdk.common.utils.ImageManager;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.ArrayList;
import java.util.List;

public final class BzNativeUnifiedAdData extends WMCustomNativeAdData {
    public NativeUnifiedAdResponse nativeAdResponse;

    @Override // com.velrilio.sdk.custom.WMCustomNativeAdData
    public final void bindDislikeDialog(Activity activity) {
    }

    @Override
    public final void render() {
    }

    @Override // com.velrilio.sdk.custom.WMCustomNativeAdData
    public final void bindImageViews(Context context, List imageViews, int placeholderResId) {
        NativeUnifiedAdResponse nativeUnifiedAdResponse = this.nativeAdResponse;
        // Video ads skip image binding entirely, and so does a null or empty view list.
        if (nativeUnifiedAdResponse == null || imageViews == null || imageViews.isEmpty() || nativeUnifiedAdResponse.isVideo()) {
            return;
        }
        List imgList = nativeUnifiedAdResponse.getImgList();
        // When the response has no image list, its single image URL is used as a one-element list.
        // If that URL is empty too, nothing is bound.
        if (imgList == null || imgList.isEmpty()) {
            String imageUrl = nativeUnifiedAdResponse.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            imgList = new ArrayList();
            imgList.add(imageUrl);
        }
        // Views and URLs are paired only up to the shorter list. For example, three ImageViews and
        // one URL bind only the first view, and the other two are left as they are.
        int min = Math.min(imageViews.size(), imgList.size());
        for (int index = 0; index < min; index++) {
            ImageView imageView = (ImageView) imageViews.get(index);
            String url = (String) imgList.get(index);
            // The resource id placeholderResId serves as both the placeholder and the error image.
            // Null views and empty URLs are skipped without stopping the loop.
            if (imageView != null && !TextUtils.isEmpty(url)) {
                ImageManager.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
            }
        }
    }

    @Override // com.velrilio.sdk.custom.WMCustomNativeAdData
    public final void bindMediaView(Context context, ViewGroup container) {
        NativeUnifiedAdResponse nativeUnifiedAdResponse = this.nativeAdResponse;
        if (nativeUnifiedAdResponse == null) {
            return;
        }
        try {
            View videoView = nativeUnifiedAdResponse.getVideoView();
            // Nothing changes unless both a video view and a container exist. The container is
            // cleared first so repeated calls don't stack views.
            if (videoView != null && container != null) {
                container.removeAllViews();
                ViewGroup viewContainer = nativeUnifiedAdResponse.getViewContainer();
                // The response's view container is preferred when present and not yet placed in a
                // layout, otherwise the bare video view is used. Either one fills the container.
                if (viewContainer != null && viewContainer.getParent() == null) {
                    container.addView(viewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (Throwable th) {
            LogFactory.getLogger().e(new ErrorLogMessage(th, 1));
        }
    }

    @Override // com.velrilio.sdk.custom.WMCustomNativeAdData
    public final void destroy() {
        super.destroy();
        // super.destroy runs before the response is dropped. After that, every bind and
        // getOriginNativeAdData sees null.
        NativeUnifiedAdResponse nativeUnifiedAdResponse = this.nativeAdResponse;
        if (nativeUnifiedAdResponse != null) {
            this.nativeAdResponse = null;
        }
    }

    @Override // com.velrilio.sdk.custom.WMCustomNativeAdData
    public final void bindViewForInteraction(Context context, View adView, List clickViews, List creativeViews, View dislikeView) {
        NativeUnifiedAdResponse nativeUnifiedAdResponse = this.nativeAdResponse;
        if (nativeUnifiedAdResponse == null) {
            return;
        }
        try {
            // The ad view's own layout params are reused so the wrapper takes its size. A view
            // without params falls back to MATCH_PARENT in both directions.
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            ViewGroup viewContainer = nativeUnifiedAdResponse.getViewContainer();
            // If the view is already attached, the wrapper takes its place. The view is removed
            // from its parent, added into the container, and the container is inserted at the
            // view's old index with the same params. For example, a view at index 2 of its parent
            // ends up inside the container, which now sits at index 2.
            if (adView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                int indexOfChild = viewGroup.indexOfChild(adView);
                viewGroup.removeView(adView);
                viewContainer.addView(adView, layoutParams);
                viewGroup.addView(viewContainer, indexOfChild, layoutParams);
            } else {
                viewContainer.addView(adView, layoutParams);
            }
            // The creative views are appended to the caller's clickViews, which changes that
            // list. If clickViews is null, nothing is merged and null is registered.
            if (creativeViews != null && clickViews != null && !creativeViews.isEmpty()) {
                clickViews.addAll(creativeViews);
            }
            nativeUnifiedAdResponse.registerViewForInteraction(clickViews);
            if (dislikeView != null) {
                // A tap on the dislike view reports a dislike through DislikeClickListener type 0
                // on this object.
                dislikeView.setOnClickListener(new DislikeClickListener(this, 0));
            }
        } catch (Throwable th) {
            LogFactory.getLogger().e(new ErrorLogMessage(th, 0));
        }
    }

    @Override // com.velrilio.sdk.custom.WMCustomNativeAdData
    public final Object getOriginNativeAdData() {
        return this.nativeAdResponse;
    }
}
