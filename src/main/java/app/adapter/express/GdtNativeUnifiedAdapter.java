/*
 * Loads self-rendered native ads through the GDT NativeUnifiedAD SDK and maps each returned
 * NativeUnifiedADData into a UnifiedNativeAd with title, images, call-to-action text, privacy info
 * and video settings. load() resets the shared pendingAds list, builds the loader and calls
 * applyAdParams, which stores the video options in fields before loadData starts. onADLoaded later
 * copies those fields into every wrapper and reports the batch and the first non-zero ECPM to
 * loadListener. onNoAD and setup errors send failures there instead. destroy() clears the
 * adapters and the cache, after which load() does nothing.
 */
package app.adapter.express;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.velrilio.gdt.AdapterProxy;
import com.velrilio.gdt.GdtUtil;
import com.velrilio.gdt.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import app.adapter.LoadedListLogValue;
import app.errors.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 优量汇自渲染广告加载
 */
public final class GdtNativeUnifiedAdapter extends BaseNativeAdLoader implements NativeADUnifiedListener {

    /**
     * 是否为 Draw 信息流广告
     */
    public final boolean nativeDrawAd;
    /**
     * 优量汇广告加载类
     */
    public NativeUnifiedAD nativeUnifiedAd;
    /**
     * 视频广告配置参数
     */
    public String autoPlayPolicy;
    /**
     * Like autoPlayPolicy, these hold the raw userInfo strings from the last applyAdParams and are
     * copied into each ad; they are null when the key is absent.
     */
    public String autoPlayMuted;
    public String detailPageMuted;

    /**
     * nativeDrawAd is fixed per instance and decides both the draw-ad flag and matchParentHeight
     * of every wrapper this loader creates.
     */
    public GdtNativeUnifiedAdapter(NativeAdAdapter adapter, NativeAdAdapter loadListener,
                                   boolean nativeDrawAd) {
        super(adapter, loadListener);
        this.nativeDrawAd = nativeDrawAd;
    }

    /**
     * 释放资源
     */
    @Override
    public final void destroy() {
        /* 释放回调中的 Adapter */
        if (loadListener != null) {
            // With the adapters nulled, later load() calls do nothing and onADLoaded and onNoAD
            // stop reporting.
            loadListener = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        /* 清空缓存广告 */
        pendingAds.clear();
        /* 释放对象 */
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd = null;
        }
    }

    /**
     * 返回广告的额外信息
     */
    @Override
    public final Map buildExtras() {
        if (!pendingAds.isEmpty()) {
            final UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) pendingAds.get(0);
            // Only the first cached ad is consulted. A null wrapper or missing SDK data yields the
            // empty map; otherwise its extra info goes through AdapterProxy.buildRequestIdMap.
            final LADI ladi = unifiedNativeAd != null ? unifiedNativeAd.unifiedAd : null;
            if (ladi != null) {
                return AdapterProxy.buildRequestIdMap(ladi.getExtraInfo());
            }
        }
        return Collections.emptyMap();
    }

    /**
     * 广告加载
     *
     * @param context   Context
     * @param placement 广告位
     * @param adPortion 广告参数
     * @param userInfo  用户参数
     */
    @Override
    public final void load(Context context, String placement, Map adPortion, Map userInfo) {
        // Returns without reporting once destroy() has released adapter.
        if (adapter == null) {
            return;
        }
        try {
            /* 广告状态重置 */
            pendingAds.clear();
            // Cleared first, then set again by applyAdParams from showDownloadDialog before any
            // result can arrive.
            showDownloadConfirm = false;
            /* 执行加载 */
            if (adapter.getBiddingType() == 0) {
                /* 携带竞价响应数据 */
                nativeUnifiedAd = new NativeUnifiedAD(context, placement, this, adapter.getHbResponseStr());
            } else {
                // When the bidding type is not 0, no bid response string is passed to the SDK
                // loader.
                nativeUnifiedAd = new NativeUnifiedAD(context, placement, this);
            }
            /* 广告参数配置 */
            applyAdParams(nativeUnifiedAd, userInfo);
            /* 执行加载 */
            final LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(GdtNativeUnifiedAdapter.class, userInfo);
            // Options are on the loader before loadData, and the video fields read by onADLoaded
            // are already set. When GdtUtil returns no load params, the single-argument loadData
            // is used. A null userInfo throws in applyAdParams and is reported by the catch below.
            if (loadAdParams == null) {
                nativeUnifiedAd.loadData(adapter.getAdCount());
            } else {
                nativeUnifiedAd.loadData(adapter.getAdCount(), loadAdParams);
            }
        } catch (Throwable exception) {
            // Any setup throwable becomes ERROR_ADN_LOAD with internal code 142 and the exception
            // message, sent only if loadListener is still set.
            if (loadListener != null) {
                final TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setMessage(CommonUtils.applyInternalCode(error, 142)
                        .append(error.getMessage())
                        .append(": 调用三方 load 方法异常崩溃: ").append(exception.getMessage()).toString());
                loadListener.onNativeAdFailToLoad(
                        new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            }
        }
    }

    /**
     * 广告参数
     *
     * @param ad        NativeUnifiedAD
     * @param adPortion 广告参数
     */
    public final void applyAdParams(NativeUnifiedAD ad, Map adPortion) {
        Object showDownloadDialog = adPortion.get("showDownloadDialog");
        // showDownloadConfirm holds the showDownloadDialog choice here, and only the exact string "1"
        // enables it.
        showDownloadConfirm = (showDownloadDialog != null && showDownloadDialog.equals("1"));
        Object minVideoDuration = adPortion.get("minVideoDuration");
        Object maxVideoDuration = adPortion.get("maxVideoDuration");
        if (!TextUtils.isEmpty((CharSequence) minVideoDuration)) {
            try {
                // A minimum below 5 is ignored, so "2" sets nothing, while a parse failure sets 5.
                // The CharSequence cast throws for non-text values, and that exception reaches
                // load()'s catch.
                int available = NumberUtils.parseInt(minVideoDuration);
                if (available >= 5) {
                    ad.setMinVideoDuration(available);
                }
            } catch (Exception e) {
                ad.setMinVideoDuration(5);
            }
        }
        if (!TextUtils.isEmpty((CharSequence) maxVideoDuration)) {
            try {
                // A maximum above 60 is ignored, so "120" sets nothing and "45" sets 45; a parse
                // failure sets 60.
                int available = NumberUtils.parseInt(maxVideoDuration);
                if (available <= 60) {
                    ad.setMaxVideoDuration(available);
                }
            } catch (Exception e) {
                ad.setMaxVideoDuration(60);
            }
        }
        /* 视频配置 */
        autoPlayPolicy = (String) adPortion.get("autoPlayPolicy");
        // These raw strings, possibly null, are kept for onADLoaded instead of being built into a
        // VideoOption here. A non-String value makes the cast throw.
        autoPlayMuted = (String) adPortion.get("autoPlayMuted");
        detailPageMuted = (String) adPortion.get("detailPageMuted");
    }

    /**
     * 广告拉取成功
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        LogFactory.getLogger().i("gdt.GdtNativeAdUnified", new LoadedListLogValue(adList, 6));
        // A null or empty list is reported as a failure with internal code 143.
        if (adList != null && !adList.isEmpty()) {
            // ecpm keeps the first non-zero ECPM among the non-null entries, so 0, 200 and 80 give
            // 200.
            int ecpm = 0;
            for (int index = 0; index < adList.size(); index++) {
                final NativeUnifiedADData data = adList.get(index);
                // Null entries are skipped, so pendingAds can end up empty even for a non-empty
                // list, which is checked after the loop.
                if (data != null) {
                    /* 如果需要下载确认的话,设置下载回调监听 */
                    if (showDownloadConfirm) {
                        data.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    /* 广告视频配置 */
                    // The wrapper gets a media listener wrapper built around itself and a
                    // VideoInfoProvider for it, plus the video strings stored by applyAdParams.
                    final UnifiedNativeAd ad = new UnifiedNativeAd();
                    VideoInfoProvider videoInfoProvider = new VideoInfoProvider(ad);
                    ad.mediaListenerWrapper = new WMNativeAdMediaListenerWrapper(ad, videoInfoProvider);
                    ad.unifiedAd = data;
                    ad.autoPlayPolicy = autoPlayPolicy;
                    ad.autoPlayMuted = autoPlayMuted;
                    ad.detailPageMuted = detailPageMuted;
                    // Draw ads are marked to fill the parent height.
                    ad.matchParentHeight = nativeDrawAd;
                    ad.setIsExpressAd(false);
                    ad.setIsNativeDrawAd(nativeDrawAd);
                    ad.setTitle(data.getTitle());
                    ad.setDesc(data.getDesc());
                    ad.setIconUrl(data.getIconUrl());

                    // Same translation as for template ads: 1 and 4 become 2, 2 becomes 4, 3 stays
                    // 3 and others become 0.
                    final int patternType = data.getAdPatternType();
                    if (patternType == 1) {
                        ad.setAdPatternType(2);
                    } else if (patternType == 2) {
                        ad.setAdPatternType(4);
                    } else if (patternType == 3) {
                        ad.setAdPatternType(3);
                    } else if (patternType == 4) {
                        ad.setAdPatternType(2);
                    } else {
                        ad.setAdPatternType(0);
                    }
                    /* 广告交互类型 app:1 web:2 */
                    if (data.isAppAd()) {
                        ad.setInteractionType(1);
                    } else {
                        ad.setInteractionType(2);
                    }

                    /* 广告状态、下载状态 */
                    if (data.isWeChatCanvasAd()) {
                        // A WeChat canvas ad gets its own label before the app check, and non-app
                        // ads get the browse label.
                        ad.setCTAText("去微信看看");
                    } else if (!data.isAppAd()) {
                        ad.setCTAText("浏览");
                    } else {
                        // For app ads the label follows getAppStatus(); a status not listed below
                        // leaves the CTA text unset.
                        final int status = data.getAppStatus();
                        if (status == 0) {
                            ad.setCTAText("下载");
                        } else if (status == 8) {
                            ad.setCTAText("安装");
                        } else if (status == 16) {
                            ad.setCTAText("下载失败,重新下载");
                        } else if (status == 1) {
                            ad.setCTAText("启动");
                        } else if (status == 32) {
                            ad.setCTAText("下载");
                        } else if (status == 4) {
                            ad.setCTAText("下载中...");
                        }
                    }

                    /* 广告图片处理 */
                    final List<WMImage> images = new ArrayList<>();
                    final String imgUrl = data.getImgUrl();
                    final List<String> imgList = data.getImgList();
                    // A non-empty imgUrl wins over imgList and produces one image and a
                    // one-element URL list. With neither, the image list is empty and no URL list
                    // is set.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        images.add(new NativeImage(ad, imgUrl));
                        final List<String> imgUrlList = new ArrayList<>();
                        imgUrlList.add(imgUrl);
                        ad.setImageUrlList(imgUrlList);
                    } else if (imgList != null) {
                        for (int i = 0; i < imgList.size(); i++) {
                            final String imgUrl1 = imgList.get(i);
                            images.add(new NativeImage(ad, imgUrl1));
                        }
                        ad.setImageUrlList(imgList);
                    }
                    ad.setImageList(images);

                    /* 获取自定义视频 */
                    if (data.getCustomizeVideo() != null) {
                        // Wrapped only when the SDK exposes a customized video object.
                        ad.setCustomizeVideo(new CustomizeVideoWrapper(data));
                    }

                    /* 优量汇隐私权限 */
                    final NativeUnifiedADAppMiitInfo appMiitInfo = data.getAppMiitInfo();
                    if (appMiitInfo != null) {
                        final String appName = appMiitInfo.getAppName();
                        final String versionName = appMiitInfo.getVersionName();
                        final long packageSizeBytes = appMiitInfo.getPackageSizeBytes();
                        final String authorName = appMiitInfo.getAuthorName();
                        final String privacyAgreement = appMiitInfo.getPrivacyAgreement();
                        final String permissionsUrl = appMiitInfo.getPermissionsUrl();
                        final String descriptionUrl = appMiitInfo.getDescriptionUrl();
                        // Two positions get empty strings; the rest come from the SDK's app info.
                        final WMNativePrivacyInfo privacyInfo = new WMNativePrivacyInfo(appName, versionName,
                                packageSizeBytes, "", authorName, privacyAgreement, "", permissionsUrl, descriptionUrl);
                        ad.setAppInfo(privacyInfo);
                    }

                    // Only non-null entries reach pendingAds.
                    pendingAds.add(ad);
                    if (ecpm == 0) {
                        ecpm = data.getECPM();
                    }
                }
            }
            // Reached when every entry was null, and reported with the same 143 failure as an
            // empty list.
            if (pendingAds.isEmpty()) {
                if (loadListener != null) {
                    final TBError error = TBError.ERROR_ADN_LOAD.copy();
                    error.setMessage(CommonUtils.applyInternalCode(error, 143)
                            .append(error.getMessage())
                            .append(": 加载回调的参数广告对象/列表为空").toString());
                    loadListener.onNativeAdFailToLoad(
                            new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                }
                return;
            }
            if (loadListener != null) {
                // The whole batch is reported once with the chosen ecpm.
                loadListener.onNativeAdLoadSuccess(pendingAds, ecpm);
            }
        } else if (loadListener != null) {
            final TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 143)
                    .append(error.getMessage())
                    .append(": 加载回调的参数广告对象/列表为空").toString());
            loadListener.onNativeAdFailToLoad(
                    new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onNoAD(AdError error) {
        LogFactory.getLogger().i("gdt.GdtNativeAdUnified", new AdErrorLogMessage(error, 2));
        // Passes the SDK error code and message through, with AdapterProxy.extractDetailCode applied to the
        // message for the extra code.
        if (loadListener != null) {
            loadListener.onNativeAdFailToLoad(
                    new WMAdapterError(error.getErrorCode(), AdapterProxy.extractDetailCode(error.getErrorMsg()), error.getErrorMsg()));
        }
    }

}
