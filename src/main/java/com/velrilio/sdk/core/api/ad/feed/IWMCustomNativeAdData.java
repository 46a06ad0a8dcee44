/*
 * A native ad of a network as the core handles it: the data the adapter filled in, the listener
 * that receives its events, and the render, bind and video controls the app's views call.
 */
package com.velrilio.sdk.core.api.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;

import java.util.List;
import java.util.Map;

public interface IWMCustomNativeAdData {

    void setName(String channelName);

    void destroy();

    void setEvent(IWMCustomNativeDataEvent event);

    WMNativeAdInnerData getInnerData();

    Object getOriginNativeAdData();

    void bindMediaView(Context context, ViewGroup mediaView);

    void bindViewForInteraction(Context context, View bindView, List<View> clickViews, List<View> creativeViews, View adContainer);

    void setCloseViewPosition(int position);

    void setAdLogoParams(FrameLayout.LayoutParams params);

    long getVideoDuration();

    void setVideoProgressUpdateInterval(int interval);

    Map<String, Object> getMediaExtraOption();

    void setVideoMute(boolean mute);

    void resumeVideo();

    void pauseVideo();

    void stopVideo();

    void startVideo();

    void bindImageViews(Context context, List<ImageView> imageViews, int index);

    View getInteractionWidgetView(ViewGroup parent, int width, int height, int gravity);

    void render();

    void bindDislikeDialog(Activity activity);
}
