/*
 * Loads draw-feed ads with a fixed 1080 by 1920 image size, deep links enabled and an empty user
 * ID, using this object as the network's listener. Results arrive through onError or
 * onDrawFeedAdLoad, which wrap ads in FeedNativeAd, store them in loadedAds and notify
 * loadListener; bidding outcomes later reach only the first stored ad.
 */
package app.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.velrilio.csj.AdapterProxy;
import com.velrilio.csj.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;

import app.errors.CommonUtils;

import java.util.List;
import java.util.Map;

public final class DrawFeedAdLoader
        extends NativeAdLoaderBase
        implements TTAdNative.DrawFeedAdListener {

    public DrawFeedAdLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }

    @Override
    public void notifyWin(double winnerPrice) {
        TTClientBidding bidder = null;
        if (this.loadedAds != null && !this.loadedAds.isEmpty()) {
            FeedNativeAd ad = (FeedNativeAd) this.loadedAds.get(0);
            // The stored ad is cast back to TTDrawFeedAd to reach its bidding calls; with nothing
            // loaded no notification is sent.
            bidder = (TTDrawFeedAd) ad.feedAd;
        }
        if (bidder != null) bidder.win(winnerPrice);
    }

    @Override
    public void notifyLoss(double winnerPrice, String lossReason, String winnerAdn) {
        TTClientBidding bidder = null;
        if (this.loadedAds != null && !this.loadedAds.isEmpty()) {
            FeedNativeAd ad = (FeedNativeAd) this.loadedAds.get(0);
            bidder = (TTDrawFeedAd) ad.feedAd;
        }
        if (bidder != null) bidder.loss(winnerPrice, lossReason, winnerAdn);
    }

    @Override
    public void loadAd(AdSlot.Builder adSlotBuilder, TTAdNative adNative,
             Context context, Map localExtra, Map serverExtra) {
        // Emptied so that the new result and any later bid notice cover only this load.
        this.loadedAds.clear();
        adSlotBuilder.setSupportDeepLink(true)
                .setUserID("").setImageAcceptedSize(1080, 1920);
        AdSlot adSlot = adSlotBuilder.build();
        adNative.loadDrawFeedAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        // Failures are logged with kind 3 and forwarded only if an adapter is still attached.
        LogFactory.getLogger().d("csj.CsjNativeAdNormalUnified",
                new PointLogMessage(code, message, 3));
        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            WMAdapterError error = new WMAdapterError(code, AdapterProxy.extractReasonCode(message),
                    message);
            callbackAdapter.onNativeAdFailToLoad(error);
        }
    }

    @Override
    public void onDrawFeedAdLoad(List list) {
        Object price = null;
        LogFactory.getLogger().d("csj.CsjNativeAdNormalUnified",
                new LoadedListLogValue(list, 2));

        // Null or empty lists count as failures: the ADN load error is copied, its message is
        // extended with a note that the callback's list was empty, and the result is sent as an
        // adapter error.
        if (list == null || list.isEmpty()) {
            NativeAdLoadListener callbackAdapter = this.loadListener;
            if (callbackAdapter != null) {
                TBError adError = TBError.ERROR_ADN_LOAD.copy();
                adError.setMessage(CommonUtils
                        .applyInternalCode(adError, 143)
                        .append(adError.getMessage())
                        .append(": 加载回调的参数广告对象/列表为空").toString());
                WMAdapterError error =
                        new WMAdapterError(adError.getErrorCode(),
                                adError.getExtraErrorCode(), adError.getMessage());
                callbackAdapter.onNativeAdFailToLoad(error);
            }
            return;
        }

        int index = 0;
        while (index < list.size()) {
            TTDrawFeedAd feedAd = (TTDrawFeedAd) list.get(index);
            this.loadedAds.add(new FeedNativeAd(feedAd));
            // Keeps the first non-null "price" found while scanning in order; ads without extra
            // info are skipped for pricing but still stored.
            if (price == null) {
                Map mediaInfo = feedAd.getMediaExtraInfo();
                if (mediaInfo != null) price = mediaInfo.get("price");
            }
            index++;
        }

        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            // The listener gets loadedAds itself, so a later loadAd or release empties the list it
            // holds.
            callbackAdapter.onNativeAdLoadSuccess(this.loadedAds, price);
        }
    }
}
