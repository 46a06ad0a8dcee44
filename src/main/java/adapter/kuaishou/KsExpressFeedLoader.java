/*
 * Loads express feed ads through KsAdSDK's load manager and turns each returned KsFeedAd into a
 * KsFeedAdData that the host native-ad framework can render. loadAd records the context and the
 * sound flag, sets the requested width and starts the load with this object as listener. The SDK
 * then calls onFeedAdLoad or onError. Built items collect in the inherited adItems list, which
 * getRequestId and notifyBidResult read later, so both of those only yield results after a
 * successful load. The inherited loadListener receives either the item list with a price string
 * or a WMAdapterError.
 */
package adapter.kuaishou;

import android.content.Context;

import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.bidding.BannerLogMessage;
import app.errors.CommonUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.velrilio.kuaishou.AdapterProxy;
import com.velrilio.kuaishou.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One instance is both the holder of loaded ads and the SDK's FeedAdListener, and loadAd empties
 * adItems before every new request.
 */
public final class KsExpressFeedLoader extends NativeAdHolder implements KsLoadManager.FeedAdListener {
    /**
     * True only when the autoPlayMuted parameter is exactly "0"; the value is passed unchanged to
     * videoSoundEnable for every loaded ad.
     */
    public boolean autoPlayMuted;
    /**
     * Weak, so keeping the loader does not keep the caller's Context alive; it can yield null
     * inside onFeedAdLoad.
     */
    public WeakReference contextRef;

    @Override
    public final void clear() {
        // Parent cleanup runs first, then the context is dropped, so a later onFeedAdLoad would
        // build views with a null context.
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
        // Only the first item's media extra info is used; with no items an empty map is returned.
        return items != null && !items.isEmpty() ? AdapterProxy.getRequestId(((KsFeedAdData)items.get(0)).feedAd.getMediaExtraInfo()) : Collections.EMPTY_MAP;
    }

    @Override
    public final void loadAd(KsScene.Builder builder, Context context, Map extras, Map params) {
        // Discards items from any earlier load so adItems holds only this request's ads.
        this.adItems.clear();
        // Width used when extras carry no width, carry a width of 0, or cannot be read.
        int width = 1020;

        try {
            Object widthValue = extras.get("ad_key_width");
            // A width such as 360 is converted with dp2px for this context, while null or 0 keeps
            // 1020. A non-Integer value throws ClassCastException and ends in the catch below.
            int adWidth = widthValue != null && (Integer)widthValue != 0 ? UIUtils.dp2px(context, (Integer)widthValue) : 1020;
            this.autoPlayMuted = "0".equals(params.get("autoPlayMuted"));
            width = adWidth;
        } catch (Exception e) {
            this.autoPlayMuted = false;
        }

        builder.width(width);
        // Stored before the load starts because onFeedAdLoad reads it to build each ad's view.
        this.contextRef = new WeakReference(context);
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), this);
    }

    @Override
    public final void notifyBidResult(WMBidResult result) {
        // Sends the same bid result to every loaded ad, each wrapped in a BannerLogMessage of type
        // 20.
        ArrayList items = this.adItems;
        if (items != null && !items.isEmpty()) {
            int index = 0;

            while(true) {
                if (index >= items.size()) {
                    return;
                }

                KsFeedAd feedAd = ((KsFeedAdData)items.get(index)).feedAd;
                // The loop stops at the first item whose feedAd is null, and items after it are
                // not notified.
                if (feedAd == null) {
                    break;
                }

                AdapterProxy.notifyBiddingResult(result, new BannerLogMessage(feedAd, 20));
                ++index;
            }
        }

    }

    @Override
    public final void onError(int code, String message) {
        // Logs the failure, then forwards the SDK's code and message unchanged as a
        // WMAdapterError.
        LogFactory.getLogger().i("kuaishou.KsNativeAdExpress", new PointLogMessage(code, message, 19));
        NativeAdLoadListener listener = this.loadListener;
        if (listener != null) {
            listener.onNativeAdFailToLoad(new WMAdapterError(code, message));
        }

    }

    @Override
    public final void onFeedAdLoad(List ads) {
        LogFactory.getLogger().i("kuaishou.KsNativeAdExpress", new LoadedListLogValue(ads, 14));
        // A null or empty list is reported as a load failure, not as an empty success.
        if (ads != null && !ads.isEmpty()) {
            int ecpm = 0;
            int index = 0;
            while (true) {
                if (index >= ads.size()) break;
                KsFeedAd feedAd = (KsFeedAd)ads.get(index);
                if (feedAd != null) {
                    // the first non-zero eCPM is reported as the load price
                    if (ecpm == 0) {
                        ecpm = feedAd.getECPM();
                    }
                    // Each ad gets its own eCPM back as its bid price, while the listener receives
                    // only the single price computed above.
                    feedAd.setBidEcpm(feedAd.getECPM(), 0L);
                    // Autoplay on mobile data is always enabled; sound follows the autoPlayMuted
                    // flag.
                    KsAdVideoPlayConfig.Builder configBuilder = new KsAdVideoPlayConfig.Builder().videoSoundEnable(this.autoPlayMuted).dataFlowAutoStart(true);
                    feedAd.setVideoPlayConfig(configBuilder.build());
                    // The context may be null here if it was cleared or collected; it is still
                    // passed to getFeedView and stored.
                    Reference ref = this.contextRef;
                    Context context;
                    if (ref != null) {
                        context = (Context)ref.get();
                    } else {
                        context = null;
                    }
                    KsFeedAdData adData = new KsFeedAdData();
                    adData.feedAd = feedAd;
                    adData.contextRef = new WeakReference<>(context);
                    // The express view is created at load time, not in render.
                    adData.setExpressAdView(feedAd.getFeedView(context));
                    adData.setIsExpressAd(true);
                    adData.setIsNativeDrawAd(false);
                    // Interaction types 1 and 2 are kept as they are, and any other value becomes
                    // 0.
                    if (feedAd.getInteractionType() == 1) adData.setInteractionType(1);
                    else if (feedAd.getInteractionType() == 2) adData.setInteractionType(2);
                    else adData.setInteractionType(0);
                    // Material types map 2 to 2, 3 to 3, and 1 or 8 to 4, and any other value to
                    // 0; for example, material type 8 gives pattern type 4.
                    if (feedAd.getMaterialType() == 2) adData.setAdPatternType(2);
                    else if (feedAd.getMaterialType() == 3) adData.setAdPatternType(3);
                    else if (feedAd.getMaterialType() == 1 || feedAd.getMaterialType() == 8) adData.setAdPatternType(4);
                    else adData.setAdPatternType(0);

                    // Click, show, dislike and dialog events from the SDK for this ad are routed
                    // to this adData.
                    feedAd.setAdInteractionListener(new KsExpressAdInteractionListener(adData));
                    this.adItems.add(adData);
                }
                ++index;
            }

            ArrayList items = this.adItems;
            NativeAdLoadListener listener = this.loadListener;
            // Without a listener, the built items stay in adItems and no caller is told.
            if (listener != null) {
                // For ads with eCPMs 0, 500 and 300 this yields "500"; if every ad reports 0 the
                // price is "0".
                String price = String.valueOf(ecpm);
                listener.onNativeAdLoadSuccess(items, price);
            }
        } else {
            NativeAdLoadListener listener = this.loadListener;
            if (listener != null) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                // The message is built from applyInternalCode's builder, then the base
                // ERROR_ADN_LOAD message, then the suffix ": 143".
                error.setMessage(CommonUtils.applyInternalCode(error, 143).append(error.getMessage()).append(": 143").toString());
                int errorCode = error.getErrorCode();
                String extraErrorCode = error.getExtraErrorCode();
                String message = error.getMessage();
                WMAdapterError adapterError = new WMAdapterError(errorCode, extraErrorCode, message);
                listener.onNativeAdFailToLoad(adapterError);
            }
        }
    }

    public KsExpressFeedLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }
}
