/*
 * Loads normal express ads. loadAd picks an accepted size from the server map, defaulting to 340
 * wide and 0 high, and requests ads with this object as listener. onNativeExpressAdLoad wraps each
 * ad in an ExpressBiddingEntry, stores it in loadedAds and reports to loadListener, and onError
 * reports failures. Win and loss notices go only to the first stored ad.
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

import app.errors.CommonUtils;

import java.util.List;
import java.util.Map;

public final class NativeExpressAdLoader
        extends NativeAdLoaderBase
        implements TTAdNative.NativeExpressAdListener {

    public NativeExpressAdLoader(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }

    @Override
    public void notifyWin(double winnerPrice) {
        TTClientBidding bidder = null;
        // An empty list leaves bidder null, so no win notice is sent.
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
    public void release() {
        super.release();
        this.loadedAds.clear();
    }

    @Override
    public void loadAd(AdSlot.Builder adSlotBuilder, TTAdNative adNative,
             Context context, Map localExtra, Map serverExtra) {

        // Clearing discards the ads of a previous load before the new request.
        this.loadedAds.clear();

        // These defaults apply when the server map is null or its keys are missing or zero; for
        // example, with no map the request asks for 340 by 0.
        float expressViewWidth = 340.0f;
        float expressViewHeight = 0.0f;

        try {
            if (localExtra != null) {
                Object w = localExtra.get("ad_key_width");
                // Only a nonzero Integer replaces a default. A value of another type throws, the
                // catch logs it, and both sizes keep their defaults. Example: width 300 with no
                // height key gives 300 by 0.
                float width = w != null && (int) w != 0
                        ? Float.parseFloat(String.valueOf(w)) : 340.0f;
                Object h = localExtra.get("ad_key_height");
                if (h != null && (int) h != 0) {
                    expressViewHeight = Float.parseFloat(String.valueOf(h));
                }
                // the width is only applied once the height was read as well
                expressViewWidth = width;
            }
        } catch (Exception e) {
            LogFactory.getLogger().e("csj.CsjNativeAdNormalExpress",
                    new ErrorLogMessage(e, 1));
        }

        // The chosen size goes on the slot builder before build(), so the request carries it.
        adSlotBuilder.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight);
        adNative.loadNativeExpressAd(adSlotBuilder.build(), this);
    }

    @Override
    public void onError(int code, String message) {
        LogFactory.getLogger().d("csj.CsjNativeAdNormalExpress",
                new PointLogMessage(code, message, 4));
        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            // The error keeps the network's code and message as its first and third arguments.
            WMAdapterError error = new WMAdapterError(code, AdapterProxy.extractReasonCode(message),
                    message);
            callbackAdapter.onNativeAdFailToLoad(error);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List list) {
        Object price = null;
        LogFactory.getLogger().d("csj.CsjNativeAdNormalExpress",
                new LoadedListLogValue(list, 3));

        // A null or empty list is reported as a load failure, not as a success without ads. The
        // error is a copy of the ADN load error, with a note appended that the list was empty.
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
            this.loadedAds.add(new ExpressBiddingEntry(ad, false));
            // Price is taken from the first ad in order whose extra info yields a non-null
            // "price"; later ads are still stored but do not change it.
            if (price == null) {
                Map mediaInfo = ad.getMediaExtraInfo();
                if (mediaInfo != null) price = mediaInfo.get("price");
            }
            index++;
        }

        NativeAdLoadListener callbackAdapter = this.loadListener;
        if (callbackAdapter != null) {
            // The listener receives loadedAds itself rather than a copy.
            callbackAdapter.onNativeAdLoadSuccess(this.loadedAds, price);
        }
    }
}
