/*
 * The record of one native ad that an adapter fills through WMCustomNativeAdData's setters and the
 * core reads back: texts, images, app information, express view, eCPM and video size.
 */
package com.velrilio.sdk.core.api.ad.feed;

import android.graphics.Bitmap;
import android.view.View;

import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;
import com.velrilio.sdk.natives.WMVideoOption;

import java.util.List;

/**
 * A plain holder with no checks. Every field starts as null, false or 0 and keeps that value until
 * an adapter calls its setter. A reader must allow for each default, for example a null title, or
 * a video width of 0 when the network gave no size.
 */
public class WMNativeAdInnerData {

    private WMNativeAdData.CustomizeVideo customizeVideo;
    private WMVideoOption videoOption;
    private View expressAdView;
    /**
     * Set apart from expressAdView, and nothing keeps the flag and the view in step, so
     * isExpressAd can be true while getExpressAdView is still null.
     */
    private boolean expressAd;
    private boolean nativeDrawAd;
    private int interactionType;
    private String ctaText;
    private String title;
    private String desc;
    private String iconUrl;
    private List<WMImage> imageList;
    /**
     * imageList and imageUrlList are filled by separate setters, so they may differ in length, or
     * one may be null while the other is set.
     */
    private List<String> imageUrlList;
    private WMNativePrivacyInfo appInfo;
    private Bitmap adLogo;
    /**
     * The eCPM is kept as text. A numeric reader such as NumberUtils.parseDouble turns "12.5" into
     * 12.5, and a null or unparsable value into 0.
     */
    private String ecpm;
    private int adPatternType;
    private View adChoice;
    private int videoWidth;
    private int videoHeight;

    public WMNativeAdData.CustomizeVideo getCustomizeVideo() {
        return customizeVideo;
    }

    public void setCustomizeVideo(WMNativeAdData.CustomizeVideo customizeVideo) {
        this.customizeVideo = customizeVideo;
    }

    public WMVideoOption getVideoOption() {
        return videoOption;
    }

    public void setVideoOption(WMVideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void setExpressAdView(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    /**
     * The setters carry an Is prefix (setIsExpressAd, setIsNativeDrawAd), while the matching
     * getters are isExpressAd and isNativeDrawAd.
     */
    public void setIsExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public boolean isNativeDrawAd() {
        return nativeDrawAd;
    }

    public void setIsNativeDrawAd(boolean nativeDrawAd) {
        this.nativeDrawAd = nativeDrawAd;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getCTAText() {
        return ctaText;
    }

    public void setCTAText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<WMImage> getImageList() {
        return imageList;
    }

    /**
     * Stores the list reference as passed, without copying, so later changes the adapter makes to
     * that list show through getImageList; the image URL list is kept the same way.
     */
    public void setImageList(List<WMImage> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public WMNativePrivacyInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(WMNativePrivacyInfo appInfo) {
        this.appInfo = appInfo;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public View getAdChoice() {
        return adChoice;
    }

    public void setAdChoice(View adChoice) {
        this.adChoice = adChoice;
    }

    /**
     * Zero means no size was set. A reader computing an aspect ratio must guard a zero height:
     * 1280 by 720 gives about 1.78, but with int math 1280 by 0 throws on division by zero.
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
