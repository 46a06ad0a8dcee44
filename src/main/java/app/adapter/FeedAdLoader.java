/*
 * Loads feed ads. loadAd enables deep links, sets an empty user ID and chooses an image size from
 * the "imageType" entry of serverExtra, then requests ads with this object as listener.
 * onFeedAdLoad wraps each ad in FeedNativeAd, stores it in loadedAds and reports to loadListener
 * with a price, while onError reports failures. Win and loss notices reach only the first stored
 * ad.
 */
package app.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.velrilio.csj.AdapterProxy;
import com.velrilio.csj.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;

import app.errors.CommonUtils;

import java.util.List;
import java.util.Map;

public final class FeedAdLoader
        extends NativeAdLoaderBase
        implements TTAdNative.FeedAdListener {

    public FeedAdLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }

    @Override
    public void notifyWin(double winnerPrice) {
        TTClientBidding bidder = null;
        if (this.loadedAds != null && !this.loadedAds.isEmpty()) {
            // With no loaded ads nothing is notified, since bidder stays null.
            FeedNativeAd ad = (FeedNativeAd) this.loadedAds.get(0);
            bidder = ad.feedAd;
        }
        if (bidder != null) bidder.win(winnerPrice);
    }

    @Override
    public void notifyLoss(double winnerPrice, String lossReason, String winnerAdn) {
        TTClientBidding bidder = null;
        if (this.loadedAds != null && !this.loadedAds.isEmpty()) {
            FeedNativeAd ad = (FeedNativeAd) this.loadedAds.get(0);
            bidder = ad.feedAd;
        }
        if (bidder != null) bidder.loss(winnerPrice, lossReason, winnerAdn);
    }

    @Override
    public void release() {
        super.release();
        this.loadedAds.clear();
    }

    @Override
    public void loadAd(AdSlot.Builder adSlotBuilder, TTAdNative adNative,
             Context context, Map localExtra, Map serverExtra) {
        this.loadedAds.clear();
        adSlotBuilder.setSupportDeepLink(true).setUserID("");
        // serverExtra must not be null here, since get is called on it directly.
        Object imageType = serverExtra.get("imageType");
        // Null, an empty string or the string "0" gives 690 by 388. Any other value gives 228 by
        // 150, including "1" or an Integer 0, which does not equal "0".
        if (imageType == null || imageType.equals("") || imageType.equals("0")) {
            adSlotBuilder.setImageAcceptedSize(690, 388);
        } else {
            adSlotBuilder.setImageAcceptedSize(228, 150);
        }
        AdSlot adSlot = adSlotBuilder.build();
        adNative.loadFeedAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        // The failure is logged with kind 5 before being forwarded.
        LogFactory.getLogger().d("csj.CsjNativeAdNormalUnified",
                new PointLogMessage(code, message, 5));
        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            WMAdapterError error = new WMAdapterError(code, AdapterProxy.extractReasonCode(message),
                    message);
            callbackAdapter.onNativeAdFailToLoad(error);
        }
    }

    @Override
    public void onFeedAdLoad(List list) {
        Object price = null;
        LogFactory.getLogger().d("csj.CsjNativeAdNormalUnified",
                new LoadedListLogValue(list, 4));

        // A null or empty list becomes a load failure built from a copy of the ADN load error;
        // here the appended note is the text ": 143".
        if (list == null || list.isEmpty()) {
            NativeAdLoadListener callbackAdapter = this.loadListener;
            if (callbackAdapter != null) {
                TBError adError = TBError.ERROR_ADN_LOAD.copy();
                adError.setMessage(CommonUtils
                        .applyInternalCode(adError, 143)
                        .append(adError.getMessage())
                        .append(": 143").toString());
                WMAdapterError error =
                        new WMAdapterError(adError.getErrorCode(),
                                adError.getExtraErrorCode(), adError.getMessage());
                callbackAdapter.onNativeAdFailToLoad(error);
            }
            return;
        }

        int index = 0;
        while (index < list.size()) {
            TTFeedAd item = (TTFeedAd) list.get(index);
            this.loadedAds.add(new FeedNativeAd(item));
            // The search stops once a price is found, so the first non-null "price" in list order
            // wins. For example, the result is 80 from the second ad if the first has none.
            if (price == null) {
                Map mediaInfo = item.getMediaExtraInfo();
                if (mediaInfo != null) price = mediaInfo.get("price");
            }
            index++;
        }

        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            // The same loadedAds object is passed on, so a later loadAd or release empties it for
            // the listener too.
            callbackAdapter.onNativeAdLoadSuccess(this.loadedAds, price);
        }
    }
}
