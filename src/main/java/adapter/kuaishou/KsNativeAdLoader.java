/*
 * Loads self-rendered native ads through KsAdSDK's loadNativeAd and maps each KsNativeAd into a
 * KsNativeAdData carrying title, call-to-action text, images, description, icon, app privacy
 * details and video hooks, so the host draws the ad itself. loadAd captures the context and two
 * flags from params before starting the load. onNativeAdLoad copies those flags into every ad it
 * builds. Built items accumulate in the inherited adItems, which getRequestId and notifyBidResult
 * read afterwards. Results go to the inherited loadListener, and the ad-source logo is fetched
 * asynchronously, possibly after success has been reported.
 */
package adapter.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.bidding.BannerLogMessage;
import app.errors.CommonUtils;
import calretra.bridge.ImageWrapper;
import app.request.LastRequestHolder;

import com.czhj.sdk.common.utils.ImageManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.velrilio.kuaishou.AdapterProxy;
import com.velrilio.kuaishou.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.ad.feed.WMImage;
import com.velrilio.sdk.models.WMBidResult;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Unlike the express loader, loadAd does not clear adItems, so a second load on the same instance
 * appends to the items of the first.
 */
public final class KsNativeAdLoader extends NativeAdHolder implements KsLoadManager.NativeAdListener {
    /**
     * True when autoPlayMuted is exactly "0"; copied into each ad as videoSoundEnabled.
     */
    public boolean autoPlayMuted;
    public WeakReference contextRef;
    /**
     * True only when showDownloadDialog is exactly "1"; copied into each loaded ad.
     */
    public boolean showDownloadDialog;

    @Override
    public final void clear() {
        // Parent cleanup first, then the weak context is cleared and dropped.
        super.clear();
        Reference ref = this.contextRef;
        if (ref != null) {
            ref.clear();
            this.contextRef = null;
        }

    }

    @Override
    public final Map getRequestId() {
        ArrayList items = this.adItems;
        // Only the first item's media extra info is used; an empty or null list yields an empty
        // map.
        return items != null && !items.isEmpty() ? AdapterProxy.getRequestId(((KsNativeAdData)items.get(0)).nativeAd.getMediaExtraInfo()) : Collections.EMPTY_MAP;
    }

    @Override
    public final void loadAd(KsScene.Builder builder, Context context, Map extras, Map params) {
        // If this context is collected before the load returns, no logo is requested for any ad.
        this.contextRef = new WeakReference(context);
        // No catch surrounds these reads, so params must not be null here.
        this.showDownloadDialog = "1".equals(params.get("showDownloadDialog"));
        this.autoPlayMuted = "0".equals(params.get("autoPlayMuted"));
        KsAdSDK.getLoadManager().loadNativeAd(builder.build(), this);
    }

    @Override
    public final void notifyBidResult(WMBidResult result) {
        // Sends the same bid result to every loaded ad, each wrapped in a BannerLogMessage of type
        // 21.
        ArrayList items = this.adItems;
        if (items != null && !items.isEmpty()) {
            int index = 0;

            while(true) {
                if (index >= items.size()) {
                    return;
                }

                KsNativeAd nativeAd = ((KsNativeAdData)items.get(index)).nativeAd;
                // Stops at the first item with a null nativeAd, and later items are not notified.
                if (nativeAd == null) {
                    break;
                }

                AdapterProxy.notifyBiddingResult(result, new BannerLogMessage(nativeAd, 21));
                ++index;
            }
        }

    }

    @Override
    public final void onError(int code, String message) {
        LogFactory.getLogger().i("kuaishou.KsNativeAdUnified", new PointLogMessage(code, message, 20));
        NativeAdLoadListener listener = this.loadListener;
        if (listener != null) {
            listener.onNativeAdFailToLoad(new WMAdapterError(code, message));
        }

    }

    @Override
    public final void onNativeAdLoad(List ads) {
        LogFactory.getLogger().i("kuaishou.KsNativeAdUnified", new LoadedListLogValue(ads, 15));
        // A null or empty list is reported as a load failure.
        if (ads != null && !ads.isEmpty()) {
            int ecpm = 0;
            int index = 0;
            while (true) {
                if (index >= ads.size()) break;
                KsNativeAd nativeAd = (KsNativeAd)ads.get(index);
                if (nativeAd != null) {
                    // the first non-zero eCPM is reported as the load price
                    if (ecpm == 0) {
                        ecpm = nativeAd.getECPM();
                    }
                    // Each ad gets its own eCPM back as its bid price.
                    nativeAd.setBidEcpm(nativeAd.getECPM(), 0L);
                    Reference ref = this.contextRef;
                    Context context;
                    if (ref != null) {
                        context = (Context)ref.get();
                    } else {
                        context = null;
                    }
                    // Flags are read when the callback arrives, not when loadAd was called.
                    boolean showDialog = this.showDownloadDialog;
                    boolean soundEnabled = this.autoPlayMuted;
                    KsNativeAdData adData = new KsNativeAdData();
                    adData.interactive = showDialog;
                    adData.videoSoundEnabled = soundEnabled;
                    adData.nativeAd = nativeAd;
                    adData.setIsExpressAd(false);
                    adData.setIsNativeDrawAd(false);

                    // Type 1 stays 1 and every other value, including 0, becomes 2, which differs
                    // from the express loader's mapping.
                    if (nativeAd.getInteractionType() == 1) adData.setInteractionType(1);
                    else adData.setInteractionType(2);
                    // Material types map 2 to 2, 3 to 3, and 1 or 8 to 4, and any other value to
                    // 0; for example, type 1 gives 4.
                    if (nativeAd.getMaterialType() == 2) adData.setAdPatternType(2);
                    else if (nativeAd.getMaterialType() == 3) adData.setAdPatternType(3);
                    else if (nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8) adData.setAdPatternType(4);
                    else adData.setAdPatternType(0);

                    String title;
                    // Type 1 ads use the app name as title, all others the product name.
                    if (nativeAd.getInteractionType() == 1) title = nativeAd.getAppName();
                    else title = nativeAd.getProductName();
                    adData.setTitle(title);
                    String ctaText;
                    // The SDK's own action text is used when present. When it is empty, a fixed
                    // label is used: one for interaction type 1 and another for all other types.
                    if (!TextUtils.isEmpty(nativeAd.getActionDescription())) ctaText = nativeAd.getActionDescription();
                    else {
                        if (nativeAd.getInteractionType() == 1) ctaText = "立即下载";
                        else ctaText = "查看详情";
                    }

                    adData.setCTAText(ctaText);
                    List<KsImage> images = nativeAd.getImageList();
                    ArrayList<WMImage> imageList = new ArrayList<>();
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // A video ad has no image list; it gets empty image lists.
                    Iterator<KsImage> iterator = images != null ? images.iterator() : Collections.emptyIterator();
                    while(iterator.hasNext()) {
                        KsImage image = iterator.next();
                        // Null images are skipped; URL and wrapped image are added together, so
                        // both lists stay index-aligned.
                        if (image != null) {
                            imageUrls.add(image.getImageUrl());
                            imageList.add(new ImageWrapper(image, 2));
                        }
                    }

                    adData.setImageList(imageList);
                    adData.setImageUrlList(imageUrls);
                    adData.setDesc(nativeAd.getAdDescription());
                    adData.setIconUrl(nativeAd.getAppIconUrl());
                    String appName = nativeAd.getAppName();
                    String appVersion = nativeAd.getAppVersion();
                    long appPackageSize = nativeAd.getAppPackageSize();
                    String appPackageName = nativeAd.getAppPackageName();
                    String corporationName = nativeAd.getCorporationName();
                    String appPrivacyUrl = nativeAd.getAppPrivacyUrl();
                    String permissionInfo = nativeAd.getPermissionInfo();
                    String permissionInfoUrl = nativeAd.getPermissionInfoUrl();
                    String introductionInfoUrl = nativeAd.getIntroductionInfoUrl();
                    // The nine app details are passed in this fixed constructor order.
                    WMNativePrivacyInfo privacyInfo = new WMNativePrivacyInfo(appName, appVersion, appPackageSize, appPackageName, corporationName, appPrivacyUrl, permissionInfo, permissionInfoUrl, introductionInfoUrl);
                    adData.setAppInfo(privacyInfo);
                    // With a live context the logo bitmap arrives later through LogoBitmapListener
                    // and is set on adData; without one, no logo is set.
                    if (context != null) {
                        String logoUrl = nativeAd.getAdSourceLogoUrl(0);
                        LogoBitmapListener logoListener = new LogoBitmapListener(adData);
                        ImageManager.with(context).getBitmap(logoUrl, logoListener);
                    }

                    adData.setVideoHeight(nativeAd.getVideoHeight());
                    adData.setVideoWidth(nativeAd.getVideoWidth());
                    // Video URL and start and completion reporting are delegated to
                    // KsVideoCustomizer.
                    adData.setCustomizeVideo(new KsVideoCustomizer(nativeAd));
                    // Only interaction type 1 ads get a download listener.
                    if (nativeAd.getInteractionType() == 1) {
                        LastRequestHolder downloadListener = new LastRequestHolder(adData, nativeAd, 7, false);
                        nativeAd.setDownloadListener(downloadListener);
                    }

                    this.adItems.add(adData);
                }
                ++index;
            }

            ArrayList items = this.adItems;
            NativeAdLoadListener listener = this.loadListener;
            if (listener != null) {
                // For eCPMs 0, 800 and 200 the price is "800"; if all are 0 it is "0".
                String price = String.valueOf(ecpm);
                listener.onNativeAdLoadSuccess(items, price);
            }
        } else {
            NativeAdLoadListener listener = this.loadListener;
            if (listener != null) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                // The message is built from applyInternalCode's builder, the base message and a
                // fixed text suffix.
                error.setMessage(CommonUtils.applyInternalCode(error, 143).append(error.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
                int errorCode = error.getErrorCode();
                String extraErrorCode = error.getExtraErrorCode();
                String message = error.getMessage();
                WMAdapterError adapterError = new WMAdapterError(errorCode, extraErrorCode, message);
                listener.onNativeAdFailToLoad(adapterError);
            }
        }
    }

    public KsNativeAdLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }
}
