/*
 * Receives BeiZi native-ad events for a BzNativeUnifiedAd and turns them into WindMill native ad
 * data and callbacks. On a successful load it copies the response's texts, logo, pattern type and
 * images into a new BzNativeUnifiedAdData. It stores that object as the adapter's current adData
 * and appends it to adList, then reports the list with the eCPM to listener. Click and
 * show events are forwarded to that stored adData, so they have effect only after a load. Failures
 * go to listener as WMAdapterError.
 */
package calretra.bridge;

import android.content.Context;
import android.text.TextUtils;

import app.errors.CommonUtils;

import logging.LogMessage;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.czhj.sdk.common.utils.ImageManager;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

import java.util.ArrayList;
import java.util.List;

public final class BzNativeAdListener implements NativeUnifiedAdListener {
    /**
     * Used only to fetch the ad logo; when null the logo is skipped.
     */
    public final Context context;
    public final BzNativeUnifiedAd adapter;

    @Override
    public final void onAdClick() {
        LogFactory.getLogger().i("calretra.BzNativeUnifiedAd", new LogMessage(11));
        // Null before any successful load, in which case the click is only logged.
        WMCustomNativeAdDataEvent adData = this.adapter.adData;
        if (adData != null) {
            adData.callNativeAdClick();
        }
    }

    @Override
    public final void onAdFailed(int errorCode) {
        LogFactory.getLogger().i("calretra.BzNativeUnifiedAd", new ErrorStatusLog(errorCode, 2));
        NativeAdLoadCallback callback = this.adapter.listener;
        if (callback != null) {
            // Keeps BeiZi's errorCode but uses the generic ERROR_ADN_LOAD message.
            callback.onNativeAdFailToLoad(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
        }
    }

    @Override
    public final void onAdLoaded(NativeUnifiedAdResponse response) {
        LogFactory.getLogger().i("calretra.BzNativeUnifiedAd", new LogMessage(10));
        BzNativeUnifiedAd bzNativeUnifiedAd = this.adapter;
        NativeUnifiedAd nativeUnifiedAd = bzNativeUnifiedAd.nativeAd;
        if (response != null) {
            // Proceeds when there is a response and the BeiZi ad is either absent or reports
            // loaded; any other combination drops to the failure path below.
            if (nativeUnifiedAd == null || nativeUnifiedAd.isLoaded()) {
                NativeUnifiedAd loadedAd = bzNativeUnifiedAd.nativeAd;
                // Without a BeiZi ad object, the eCPM reported is 0.
                int ecpm = loadedAd != null ? loadedAd.getECPM() : 0;
                BzNativeUnifiedAdData adData = new BzNativeUnifiedAdData();
                adData.nativeAdResponse = response;
                String actionText = response.getActionText();
                if (!TextUtils.isEmpty(actionText)) {
                    adData.setCTAText(actionText);
                }
                String adLogoUrl = response.getAdLogoUrl();
                Context context = this.context;
                if (context != null && !TextUtils.isEmpty(adLogoUrl)) {
                    // The logo is not set here; ImageManager is given the URL and an
                    // AdLogoLoadedListener holding adData.
                    ImageManager.with(context).getBitmap(adLogoUrl, new AdLogoLoadedListener(adData));
                }
                adData.setTitle(response.getTitle());
                adData.setDesc(response.getDescription());
                adData.setIconUrl(response.getIconUrl());
                adData.setIsExpressAd(false);
                adData.setIsNativeDrawAd(false);
                adData.setInteractionType(0);
                // Pattern type 4 marks video creatives and 2 all others.
                if (response.isVideo()) {
                    adData.setAdPatternType(4);
                } else {
                    adData.setAdPatternType(2);
                }
                List<String> imgList = response.getImgList();
                // With no image list, a non-null single image URL becomes a one-element list
                // tagged 1; with neither, no image lists are set.
                if (imgList == null || imgList.isEmpty()) {
                    if (response.getImageUrl() != null) {
                        String imageUrl = response.getImageUrl();
                        ArrayList<WMImage> images = new ArrayList<>();
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(imageUrl);
                        images.add(new ImageWrapper(imageUrl, 1));
                        adData.setImageList(images);
                        adData.setImageUrlList(imageUrls);
                    }
                } else {
                    ArrayList<WMImage> images = new ArrayList<>();
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // Null URLs are skipped, so both lists stay the same length and aligned. Each
                    // kept image is tagged 0.
                    for (String imgUrl : imgList) {
                        if (imgUrl != null) {
                            imageUrls.add(imgUrl);
                            images.add(new ImageWrapper(imgUrl, 0));
                        }
                    }
                    adData.setImageList(images);
                    adData.setImageUrlList(imageUrls);
                }
                // Stored so that onAdClick and onAdShown can reach it.
                bzNativeUnifiedAd.adData = adData;
                // The new item is appended, and the whole list is passed to the callback, not just
                // this item.
                List adList = bzNativeUnifiedAd.adList;
                adList.add(adData);
                NativeAdLoadCallback callback = bzNativeUnifiedAd.listener;
                if (callback != null) {
                    callback.onNativeAdLoadSuccess(adList, ecpm);
                    return;
                }
                return;
            }
        }
        // Reached when the response is null or the BeiZi ad exists but is not loaded.
        if (bzNativeUnifiedAd.listener != null) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            // The message is assembled from internal code 143, the base message and a fixed note
            // that the load callback's ad object or list was empty.
            error.setMessage(CommonUtils.applyInternalCode(error, 143).append(error.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());

            bzNativeUnifiedAd.listener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public final void onAdShown() {
        LogFactory.getLogger().i("calretra.BzNativeUnifiedAd", new LogMessage(12));
        // Like onAdClick, this does nothing beyond logging until a load has stored adData.
        WMCustomNativeAdDataEvent adData = this.adapter.adData;
        if (adData != null) {
            adData.callNativeAdShow();
        }
    }

    public BzNativeAdListener(BzNativeUnifiedAd bzNativeUnifiedAd, Context context) {
        this.adapter = bzNativeUnifiedAd;
        this.context = context;
    }
}
