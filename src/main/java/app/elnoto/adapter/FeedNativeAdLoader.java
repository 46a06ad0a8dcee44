/*
 * Loads feed ads through the ad SDK and turns each returned TTFeedAd into WMCustomNativeAdData for
 * the native adapter. loadAd sizes the request from the option map and registers this object as
 * the SDK callback, so onFeedAdLoad or onError arrives later and reports through loadListener. Ads
 * whose manager says they are express keep the SDK view and get a render listener; the rest are
 * unpacked into title, images, video, call-to-action and app details. The filled adList then
 * serves bid win and loss reports and getOriginAd, all of which look only at its first entry.
 */
package app.elnoto.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.velrilio.elnoto.AdapterProxy;
import com.velrilio.elnoto.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdMediaListenerWrapper;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.CsjImage;
import app.adapter.ErrorLogMessage;
import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.errors.CommonUtils;
import app.bidding.BannerLogMessage;

public final class FeedNativeAdLoader extends NativeAdLoaderBase implements TTAdNative.FeedAdListener {

    public FeedNativeAdLoader(NativeAdAdapter adapter, NativeAdAdapter listener) {
        super(adapter, listener);
    }

    /**
     * Dropping both references makes later SDK callbacks skip reporting through their null checks,
     * and the emptied list makes bid reports and getOriginAd return early.
     */
    @Override
    public void clear() {
        if (loadListener != null) {
            loadListener = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        adList.clear();
        adList.clear();
    }

    @Override
    public void loadAd(AdSlot.Builder builder, TTAdNative adManager, Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Results from an earlier load are discarded so one list never mixes two responses.
        adList.clear();

        // Defaults: width 340 and height 0 are sent whenever the options omit a size or give 0.
        int expectedWidth = 340;
        int expectedHeight = 0;

        if (localExtra != null) {
            try {
                Object widthParam = localExtra.get("ad_key_width");
                // Values must be Integer objects; anything else throws ClassCastException, caught
                // below, so a width of 0, null or a String all end up as 340.
                int width = widthParam != null && (Integer) widthParam != 0
                        ? NumberUtils.parseInt(String.valueOf(widthParam)).intValue() : 340;

                Object heightParam = localExtra.get("ad_key_height");
                if (heightParam != null && (Integer) heightParam != 0) {
                    expectedHeight = NumberUtils.parseInt(String.valueOf(heightParam)).intValue();
                }
                // Width is committed only after the height parsed, so an error in either leaves
                // both at their defaults.
                expectedWidth = width;
            } catch (Exception e) {
                LogFactory.getLogger().e("elnoto.GroNativeAdNormalAd", new ErrorLogMessage(e, 4));
            }
        }

        builder.setExpressViewAcceptedSize(expectedWidth, expectedHeight);
        // This loader is the callback, so results arrive in onFeedAdLoad or onError.
        adManager.loadFeedAd(builder.build(), this);
    }

    @Override
    public void reportWin(double price) {
        // Only the first loaded ad reports the win price; an empty list reports nothing.
        if (adList == null || adList.isEmpty()) {
            return;
        }
        WMCustomNativeAdData firstAd = adList.get(0);

        // The stored origin object must be a TTFeedAd or the cast throws.
        TTClientBidding ad = (TTFeedAd) firstAd.getOriginNativeAdData();
        if (ad != null) {
            ad.win(price);
        }
    }

    @Override
    public void reportLoss(double price, String winBidder, String winAdnId) {
        // Like reportWin, the loss with the winner's price, bidder and network id goes only to the
        // first ad.
        if (adList == null || adList.isEmpty()) {
            return;
        }
        WMCustomNativeAdData firstAd = adList.get(0);

        TTClientBidding ad = (TTFeedAd) firstAd.getOriginNativeAdData();
        if (ad != null) {
            ad.loss(price, winBidder, winAdnId);
        }
    }

    @Override
    public Object getOriginAd() {
        // Null both for no ads and for a null first entry.
        if (adList == null || adList.isEmpty()) {
            return null;
        }
        WMCustomNativeAdData customNativeAdData = adList.get(0);
        if (customNativeAdData == null) {
            return null;
        }
        return customNativeAdData.getOriginNativeAdData();
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().d("elnoto.GroNativeAdNormalAd", new PointLogMessage(code, message, 10));
        if (loadListener != null) {
            // The SDK code is passed unchanged; the extra code is parsed out of the message text
            // by AdapterProxy.
            String extraCode = AdapterProxy.parseLoseReasonCode(message);
            WMAdapterError error = new WMAdapterError(code, extraCode, message);
            loadListener.onNativeAdFailToLoad(error);
        }

    }

    /**
     * Every ad with a mediation manager becomes one entry in adList; ads without one are dropped.
     * A non-empty SDK list that leaves adList empty and an absent or empty SDK list both report
     * ERROR_ADN_LOAD, differing only in the message suffix.
     */
    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        LogFactory.getLogger().d("elnoto.GroNativeAdNormalAd", new LoadedListLogValue(list, 8));

        BidPrice bidPrice = null;

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); ++i) {
                TTFeedAd feedAd = list.get(i);
                MediationNativeManager mediationManager = feedAd.getMediationManager();
                // isExpress is looked up reflectively; any failure counts as a non-express ad
                var isExpress = false;
                try {
                    // A null manager throws NullPointerException here, which the catch absorbs,
                    // and the check below then skips that ad.
                    Method isExpressMethod = mediationManager.getClass().getMethod("isExpress");
                    if (isExpressMethod != null) {
                        isExpress = (Boolean) isExpressMethod.invoke(mediationManager);
                    }
                } catch (Exception ignored) {

                }
                if (mediationManager != null) {
                    // Reassigned for every kept ad, so the last one's eCPM is reported: ads at 100
                    // then 80 report 80.
                    String showEcpm = AdapterProxy.getBestEcpm(feedAd);
                    bidPrice = new BidPrice(showEcpm);
                    WMCustomNativeAdData data;
                    if (isExpress) {
                        // Express path: the SDK renders the view, so only the view, the two type
                        // codes and listeners are set.
                        NativeFeedAdData nativeAdData = new NativeFeedAdData();
                        data = nativeAdData;
                        nativeAdData.feedAd = feedAd;
                        data.setExpressAdView(feedAd.getAdView());
                        int interactionType = nativeAdData.feedAd.getInteractionType();
                        // SDK interaction codes 2, 3 and 5 become 2, 4 becomes 1, anything else 0;
                        // the non-express path repeats this mapping.
                        switch (interactionType) {
                            case 2:
                            case 3:
                            case 5:
                                data.setInteractionType(2);
                                break;

                            case 4:
                                data.setInteractionType(1);
                                break;

                            default:
                                data.setInteractionType(0);
                        }
                        int imageMode = nativeAdData.feedAd.getImageMode();

                        // Image mode 2 gives 1, 3 and 16 give 2, 4 gives 3, 5 and 15 give 4,
                        // others 0; the non-express branch repeats this table, so change both
                        // together.
                        switch (imageMode) {
                            case 2:
                                data.setAdPatternType(1);
                                break;
                            case 3:
                            case 16:
                                data.setAdPatternType(2);
                                break;
                            case 4:
                                data.setAdPatternType(3);
                                break;
                            case 5:
                            case 15:
                                data.setAdPatternType(4);
                                break;

                            default:
                                data.setAdPatternType(0);
                        }

                        data.setIsExpressAd(true);
                        data.setIsNativeDrawAd(false);

                        // Render and download listeners are given this entry, not the raw feed ad.
                        nativeAdData.feedAd.setExpressRenderListener(new NativeRenderListener(data, 0));
                        // Only interaction code 4 gets a download listener.
                        if (nativeAdData.feedAd.getInteractionType() == 4) {
                            nativeAdData.feedAd.setDownloadListener(new BannerLogMessage(data, 15));
                        }
                    } else {
                        // Non-express path: fields are copied out of the feed ad so the app can
                        // draw its own view.
                        NativeFeedVideoAdData videoData = new NativeFeedVideoAdData();
                        data = videoData;
                        videoData.lastProgress = -1L;
                        videoData.mediaListener = new WMNativeAdMediaListenerWrapper(data);
                        videoData.feedAd = feedAd;
                        data.setTitle(feedAd.getTitle());
                        data.setDesc(videoData.feedAd.getDescription());
                        data.setAdLogo(videoData.feedAd.getAdLogo());
                        data.setExpressAdView(videoData.feedAd.getAdView());
                        data.setVideoWidth(videoData.feedAd.getAdViewWidth());
                        data.setVideoHeight(videoData.feedAd.getAdViewHeight());

                        // The icon URL is set only for a present, valid icon; otherwise it stays
                        // unset.
                        if (videoData.feedAd.getIcon() != null && videoData.feedAd.getIcon().isValid()) {
                            data.setIconUrl(videoData.feedAd.getIcon().getImageUrl());
                        }
                        int interactionType = videoData.feedAd.getInteractionType();
                        switch (interactionType) {
                            case 2:
                            case 3:
                            case 5:
                                data.setInteractionType(2);
                                break;

                            case 4:
                                data.setInteractionType(1);
                                break;

                            default:
                                data.setInteractionType(0);
                        }
                        // cta 字段
                        switch (videoData.feedAd.getInteractionType()) {
                            // Call-to-action text is fixed for codes 2 and 3, for 4 and for 5, so
                            // code 5 gets its own text though its interaction type maps to 2 like
                            // 2 and 3; other codes use the ad's own button text.
                            case 2:
                            case 3:
                                data.setCTAText("查看详情");
                                break;

                            case 4:
                                data.setCTAText("开始下载");
                                break;

                            case 5:
                                data.setCTAText("立即拨打");
                                break;

                            default:
                                data.setCTAText(videoData.feedAd.getButtonText());
                        }

                        int imageMode = videoData.feedAd.getImageMode();
                        switch (imageMode) {
                            case 2:
                                data.setAdPatternType(1);
                                break;
                            case 3:
                            case 16:
                                data.setAdPatternType(2);
                                break;
                            case 4:
                                data.setAdPatternType(3);
                                break;
                            case 5:
                            case 15:
                                data.setAdPatternType(4);
                                break;

                            default:
                                data.setAdPatternType(0);
                        }

                        if (videoData.feedAd.getImageList() != null) {
                            ArrayList<WMImage> list1 = new ArrayList<>();
                            ArrayList<String> urlList = new ArrayList<>();
                            // Null images are skipped in both lists together, so the image and URL
                            // lists stay index-aligned.
                            for (TTImage image : videoData.feedAd.getImageList()) {
                                if (image != null) {
                                    urlList.add(image.getImageUrl());
                                    list1.add(new CsjImage(image, 1));
                                }
                            }
                            data.setImageList(list1);
                            data.setImageUrlList(urlList);
                        }

                        // A custom video wrapper is attached only when the ad supplies a custom
                        // video.
                        if (videoData.feedAd.getCustomVideo() != null) {
                            data.setCustomizeVideo(new CustomVideoAdapter(videoData));
                        }
                        // 保存资质信息
                        ComplianceInfo complianceInfo = videoData.feedAd.getComplianceInfo();
                        if (complianceInfo != null) {
                            String mAppName = complianceInfo.getAppName();
                            String mAppVersion = complianceInfo.getAppVersion();
                            // App size comes from the feed ad, not from the compliance info.
                            long appSize = videoData.feedAd.getAppSize();
                            String mPublisherName = complianceInfo.getDeveloperName();
                            String mPrivacyUrl = complianceInfo.getPrivacyUrl();
                            Map<String, String> permissionsMap = complianceInfo.getPermissionsMap();
                            // An absent permissions map leaves the string empty rather than null.
                            String appPermissions = "";
                            if (permissionsMap != null) {
                                StringBuilder permissionsStr = new StringBuilder();
                                // Entries are joined as key, comma, value and separated by
                                // "; ", so {a=x, b=y} gives "a, x; b, y" in the map's
                                // iteration order.
                                for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                                    if (permissionsStr.length() > 0) {
                                        permissionsStr.append("; ");
                                    }
                                    permissionsStr.append(entry.getKey()).append(", ").append(entry.getValue());
                                }
                                appPermissions = permissionsStr.toString();
                            }
                            String permissionsUrl = complianceInfo.getPermissionUrl();
                            String descUrl = complianceInfo.getFunctionDescUrl();

                            WMNativePrivacyInfo appInfo = new WMNativePrivacyInfo(mAppName, mAppVersion,
                                    appSize, "", mPublisherName, mPrivacyUrl, appPermissions, permissionsUrl, descUrl);
                            data.setAppInfo(appInfo);
                        }

                        data.setIsExpressAd(false);
                        data.setIsNativeDrawAd(false);
                    }

                    // Both paths add their entry here, keeping adList in SDK order minus skipped
                    // ads.
                    adList.add(data);
                }

            }
            // Every ad lacked a mediation manager, so nothing could be offered.
            if (adList.isEmpty()) {
                if (loadListener != null) {
                    TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                    // The message is the internal-code prefix from CommonUtils, then the template
                    // message, then the suffix; error code and extra code stay the template's.
                    String innerMsg = CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": nativeAdDataList is null").toString();
                    tbError.setMessage(innerMsg);
                    int eCode = tbError.getErrorCode();
                    String eMsg = tbError.getExtraErrorCode();
                    String eNarrow = tbError.getMessage();
                    WMAdapterError error = new WMAdapterError(eCode, eMsg, eNarrow);
                    loadListener.onNativeAdFailToLoad(error);
                }
            } else if (loadListener != null) {
                // The listener gets the adList field itself, so a later loadAd or clear empties
                // the list it holds.
                loadListener.onNativeAdLoadSuccess(adList, bidPrice);
            }

        } else {
            // Null or empty SDK list: same error fields, different suffix.
            if (loadListener != null) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                String innerMsg = CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString();
                tbError.setMessage(innerMsg);
                int eCode = tbError.getErrorCode();
                String eMsg = tbError.getExtraErrorCode();
                String eNarrow = tbError.getMessage();
                WMAdapterError error = new WMAdapterError(eCode, eMsg, eNarrow);
                loadListener.onNativeAdFailToLoad(error);
            }

        }
    }
}
