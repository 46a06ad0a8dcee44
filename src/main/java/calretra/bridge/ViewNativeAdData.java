/*
 * Wraps an already-built View as WindMill custom native ad data. Rendering just reports that view
 * as successfully rendered, and the origin data is the view itself. The binding and video-control
 * callbacks do nothing.
 */
package calretra.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.List;

public final class ViewNativeAdData extends WMCustomNativeAdData {
    /**
     * Set by the creator before render; it stays null until then, and is cleared by destroy.
     */
    public View view;

    @Override
    public final void bindDislikeDialog(Activity activity) {
    }

    @Override
    public final void bindImageViews(Context context, List imageViews, int source) {
    }

    @Override
    public final void bindMediaView(Context context, ViewGroup mediaView) {
    }

    @Override
    public final void bindViewForInteraction(Context context, View container, List clickViews, List creativeViews, View dislikeView) {
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Clearing the reference after super.destroy makes later render calls report nothing and
        // getOriginNativeAdData return null.
        if (this.view != null) {
            this.view = null;
        }
    }

    @Override
    public final Object getOriginNativeAdData() {
        return this.view;
    }

    @Override
    public final void pauseVideo() {
    }

    @Override
    public final void render() {
        // With a null view no render callback fires at all. If the view has not been measured yet,
        // the reported width and height are 0.
        View view = this.view;
        if (view != null) {
            callNativeAdRenderSuccess(view, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    public final void resumeVideo() {
    }

    @Override
    public final void startVideo() {
    }

    @Override
    public final void stopVideo() {
    }
}
