/*
 * Base class that a custom native ad adapter extends. It owns one WMNativeAdInnerData record,
 * created in the constructor, and each final setter copies one ad field into it: title, images,
 * eCPM, video size and so on. getInnerData hands that record back to the caller. Every other
 * interface method gets an empty body or a neutral result (null, -1, an empty map), so a subclass
 * overrides only the rendering, binding and video controls its network supports. Listener handling
 * comes from WMCustomNativeAdDataEvent, and destroy here logs and then lets that parent drop the
 * listener.
 */
package com.velrilio.sdk.custom;

import adapter.kuaishou.LogMessageSupplier;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.core.api.ad.feed.WMNativeAdInnerData;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;
import com.velrilio.sdk.natives.WMVideoOption;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdData extends WMCustomNativeAdDataEvent {

    /**
     * Tag for this class's debug logs; the event parent logs under its own eventLogTag instead.
     */
    public static final String logTag = "WMCustomNativeAdData";
    /**
     * Public and not final, so outside code can replace it or set it to null; every setter and
     * getMediaViewOption checks for null and then quietly does nothing.
     */
    public WMNativeAdInnerData innerData;

    /**
     * Each instance builds its own record, so two ad objects share no field values unless
     * innerData is reassigned.
     */
    public WMCustomNativeAdData() {
        innerData = new WMNativeAdInnerData();
    }

    /**
     * Returns fixed text; nothing in this class calls it.
     */
    public static String destroyDataMessage() {
        return "destroy: destroy ad data";
    }

    public static String bindViewStartMessage() {
        return "bindViewForInteraction: start bind view";
    }

    /**
     * Logs first and then calls the parent, which clears the listener; after this the call*
     * methods still log but deliver nothing.
     */
    @Override
    public void destroy() {

        LogFactory.getLogger().d(logTag, new LogMessageSupplier(15));
        super.destroy();
    }

    /**
     * Returns the live record, not a copy, so setter calls made after this are visible to whoever
     * holds the result.
     */
    @Override
    public WMNativeAdInnerData getInnerData() {
        return innerData;
    }

    public void setCustomizeVideo(WMNativeAdData.CustomizeVideo customizeVideo) {
        if (innerData != null) {
            innerData.setCustomizeVideo(customizeVideo);
        }
    }

    /**
     * Returns null both when innerData is null and when no option has been stored through
     * setMediaViewOption.
     */
    public WMVideoOption getMediaViewOption() {
        if (innerData != null) {
            return innerData.getVideoOption();
        }
        return null;
    }

    /**
     * Null is the default for adapters with no network object to expose; a subclass overrides this
     * to return one.
     */
    @Override
    public Object getOriginNativeAdData() {
        return null;
    }

    /**
     * Empty default, so an adapter without a media view needs no override.
     */
    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    /**
     * Only writes a log; a subclass must override this to register the click and creative views
     * with its network.
     */
    @Override
    public void bindViewForInteraction(Context context, View bindView, List<View> clickViews, List<View> creativeViews, View adContainer) {

        LogFactory.getLogger().d(logTag, new LogMessageSupplier(14));
    }

    /**
     * The final setters below cannot be bypassed by subclasses; each stores the value as given,
     * with no validation.
     */
    public final void setExpressAdView(View view) {
        if (innerData != null) {
            innerData.setExpressAdView(view);
        }
    }

    public final void setIsExpressAd(boolean isExpressAd) {
        if (innerData != null) {
            innerData.setIsExpressAd(isExpressAd);
        }
    }

    public final void setIsNativeDrawAd(boolean isNativeDrawAd) {
        if (innerData != null) {
            innerData.setIsNativeDrawAd(isNativeDrawAd);
        }
    }

    public final void setInteractionType(int interactionType) {
        if (innerData != null) {
            innerData.setInteractionType(interactionType);
        }
    }

    public final void setCTAText(String ctaText) {
        if (innerData != null) {
            innerData.setCTAText(ctaText);
        }
    }

    public final void setTitle(String title) {
        if (innerData != null) {
            innerData.setTitle(title);
        }
    }

    public final void setDesc(String desc) {
        if (innerData != null) {
            innerData.setDesc(desc);
        }
    }

    public final void setIconUrl(String iconUrl) {
        if (innerData != null) {
            innerData.setIconUrl(iconUrl);
        }
    }

    public final void setImageList(List<WMImage> imageList) {
        if (innerData != null) {
            innerData.setImageList(imageList);
        }
    }

    public final void setImageUrlList(List<String> imageUrlList) {
        if (innerData != null) {
            innerData.setImageUrlList(imageUrlList);
        }
    }

    public final void setAppInfo(WMNativePrivacyInfo appInfo) {
        if (innerData != null) {
            innerData.setAppInfo(appInfo);
        }
    }

    public final void setAdLogo(Bitmap adLogo) {
        if (innerData != null) {
            innerData.setAdLogo(adLogo);
        }
    }

    /**
     * The eCPM is kept as a string exactly as passed; no parsing or range check happens here.
     */
    public final void setEcpm(String ecpm) {
        if (innerData != null) {
            innerData.setEcpm(ecpm);
        }
    }

    /**
     * Empty default: the position is ignored unless a subclass overrides this.
     */
    @Override
    public void setCloseViewPosition(int position) {

    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams params) {

    }

    public final void setAdPatternType(int adPatternType) {
        if (innerData != null) {
            innerData.setAdPatternType(adPatternType);
        }
    }

    public final void setAdChoice(View adChoice) {
        if (innerData != null) {
            innerData.setAdChoice(adChoice);
        }
    }

    /**
     * -1 signals an unknown duration for adapters that do not override this.
     */
    @Override
    public long getVideoDuration() {
        return -1;
    }

    public final void setVideoWidth(int videoWidth) {
        if (innerData != null) {
            innerData.setVideoWidth(videoWidth);
        }
    }

    public final void setVideoHeight(int videoHeight) {
        if (innerData != null) {
            innerData.setVideoHeight(videoHeight);
        }
    }


    /**
     * Stores the option that getMediaViewOption later returns; unlike the field setters it is not
     * final, so a subclass may override it.
     */
    public void setMediaViewOption(WMVideoOption mediaViewOption) {
        if (innerData != null) {
            innerData.setVideoOption(mediaViewOption);
        }
    }

    @Override
    public void setVideoProgressUpdateInterval(int interval) {

    }

    /**
     * Collections.emptyMap is immutable, so callers must not add entries to this default result.
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        return Collections.emptyMap();
    }

    /**
     * This and the video controls below are no-ops until a subclass overrides them.
     */
    @Override
    public void setVideoMute(boolean videoMute) {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int index) {

    }

    /**
     * Null tells the caller that no interaction widget is available.
     */
    @Override
    public View getInteractionWidgetView(ViewGroup parent, int width, int height, int gravity) {
        return null;
    }

    /**
     * Empty default; a subclass overrides it only if its network needs an explicit render step.
     */
    @Override
    public void render() {

    }

    @Override
    public void bindDislikeDialog(Activity activity) {

    }
}
