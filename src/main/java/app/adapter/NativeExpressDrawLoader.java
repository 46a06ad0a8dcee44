/*
 * Loads express draw-feed ads. loadAd sizes the express view to the screen unless the server map
 * gives a nonzero width or height, then starts the load with this object as listener. The network
 * answers through onError or onNativeExpressAdLoad, which wrap each ad in an ExpressBiddingEntry,
 * keep them in loadedAds and report success or failure to loadListener. Bidding results later go
 * only to the first stored ad.
 */
package app.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velrilio.csj.AdapterProxy;
import com.velrilio.csj.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.UIUtils;

import app.errors.CommonUtils;

import java.util.List;
import java.util.Map;

public final class NativeExpressDrawLoader
        extends NativeAdLoaderBase
        implements TTAdNative.NativeExpressAdListener {

    public NativeExpressDrawLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }

    @Override
    public void notifyWin(double winnerPrice) {
        TTClientBidding bidder = null;
        // With nothing loaded, bidder stays null and the win is dropped without a call.
        if (this.loadedAds != null && !this.loadedAds.isEmpty()) {
            ExpressBiddingEntry ad = (ExpressBiddingEntry) this.loadedAds.get(0);
            bidder = ad.expressAd;
        }
        if (bidder != null) bidder.win(winnerPrice);
    }

    @Override
    public void notifyLoss(double winnerPrice, String lossReason, String winnerAdn) {
        TTClientBidding bidder = null;
        if (this.loadedAds != null && !this.loadedAds.isEmpty()) {
            ExpressBiddingEntry ad = (ExpressBiddingEntry) this.loadedAds.get(0);
            bidder = ad.expressAd;
        }
        if (bidder != null) bidder.loss(winnerPrice, lossReason, winnerAdn);
    }

    @Override
    public void loadAd(AdSlot.Builder adSlotBuilder, TTAdNative adNative,
             Context context, Map localExtra, Map serverExtra) {

        // Clearing first keeps ads from an earlier load out of this round's result and bidding.
        this.loadedAds.clear();

        int[] screenDim = UIUtils.getScreenSize(context);
        int screenWidth = screenDim[0];
        int screenHeight = screenDim[1];
        // The screen size in pixels goes through px2dip to form the default, full-screen request;
        // the server keys can then replace either side.
        float expressViewWidth = UIUtils.px2dip(context, screenWidth);
        float expressViewHeight = UIUtils.px2dip(context, screenHeight);

        try {
            if (localExtra != null) {
                Object w = localExtra.get("ad_key_width");
                // The cast expects an Integer: any other type throws, the catch keeps the screen
                // defaults, and if the width throws the height is not read. Example: ad_key_width
                // 300 with ad_key_height 0 gives a width of 300 and the full screen height.
                if (w != null && (int) w != 0) {
                    expressViewWidth = Float.parseFloat(String.valueOf(w));
                }
                Object h = localExtra.get("ad_key_height");
                if (h != null && (int) h != 0) {
                    expressViewHeight = Float.parseFloat(String.valueOf(h));
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) e.printStackTrace();
        }

        LogFactory.getLogger().d("csj.CsjNativeAdDrawExpress",
                new ExpressSizeLogValue(expressViewWidth, expressViewHeight));

        adSlotBuilder.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight);
        adNative.loadExpressDrawFeedAd(adSlotBuilder.build(), this);
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().d("csj.CsjNativeAdDrawExpress",
                new PointLogMessage(code, message, 2));
        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            // The network's code and message are kept as the first and third arguments of the
            // adapter error.
            WMAdapterError error = new WMAdapterError(code, AdapterProxy.extractReasonCode(message),
                    message);
            callbackAdapter.onNativeAdFailToLoad(error);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List list) {
        Object price = null;
        LogFactory.getLogger().d("csj.CsjNativeAdDrawExpress",
                new LoadedListLogValue(list, 1));

        // A null or empty list is reported as a load failure, not as a success with no ads. The
        // error is a copy of the ADN load error whose message gets a note that the callback's ad
        // list was empty.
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
            TTNativeExpressAd ad = (TTNativeExpressAd) list.get(index);
            // Entries here are created with true, while the normal express loader passes false.
            this.loadedAds.add(new ExpressBiddingEntry(ad, true));
            // Price comes from the first ad whose media extra info has a non-null "price". For ad
            // A without info and ad B priced 120, the result is 120; if no ad has a price it stays
            // null.
            if (price == null) {
                Map mediaInfo = ad.getMediaExtraInfo();
                if (mediaInfo != null) price = mediaInfo.get("price");
            }
            index++;
        }

        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            callbackAdapter.onNativeAdLoadSuccess(this.loadedAds, price);
        }
    }
}
