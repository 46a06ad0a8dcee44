/*
 * Adapts the mediation framework's custom native ad contract to the TTAdSdk native API by choosing
 * one of four loader classes from the native sub-type and ad type, then letting that loader make
 * the request. The loader reports back through the NativeAdLoadListener methods, which forward bid
 * price, success or failure to the framework. The adLoader field is the shared state: isReady and
 * getMediaExtraOption read its loadedAds list, and destroyAd releases and clears it. Those two
 * readers therefore report loaded data only after loadAd has built a loader and it has filled that
 * list.
 */
package com.velrilio.csj;

import app.adapter.FeedAdLoader;
import app.adapter.DrawFeedAdLoader;
import app.adapter.NativeAdLoadListener;
import app.adapter.NativeAdLoaderBase;
import app.adapter.NativeExpressAdLoader;
import app.adapter.NativeExpressDrawLoader;
import app.bidding.BannerLogMessage;
import app.errors.CommonUtils;

import calretra.bridge.AnalyticsEventWrapper;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.FailToLoadLogMessage;
import calretra.bridge.NativeLoadLogMessage;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoadListener {

    /**
     * Assigned only in loadAd; null before the first load and after destroyAd.
     */
    public NativeAdLoaderBase adLoader;
    public String placementId;

    @Override
    public void destroyAd() {
        // Parent cleanup runs first; the loader is then released and nulled, so isReady reports
        // false from here on.
        super.destroyAd();
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBiddingTokenMap(localExtra, serverExtra);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (adLoader != null) {
            List<WMCustomNativeAdData> ads = adLoader.loadedAds;
            if (!ads.isEmpty()) {

                // Only the first loaded ad is inspected; its underlying SDK object may be an
                // express or a feed ad, and any other type falls through to the parent's default.
                Object data = ads.get(0).getOriginNativeAdData();
                Map<String, Object> extraInfo = null;
                if (data instanceof TTNativeExpressAd) {
                    extraInfo = ((TTNativeExpressAd) data).getMediaExtraInfo();
                } else if (data instanceof TTFeedAd) {
                    extraInfo = ((TTFeedAd) data).getMediaExtraInfo();
                }
                if (extraInfo != null) {
                    return AdapterProxy.extractRequestId(extraInfo);
                }
            }
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        // A loader whose list is still empty, such as one whose request has not finished, counts
        // as not ready.
        return adLoader != null && !adLoader.loadedAds.isEmpty();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing key gives null and fails in the check below; a non-String value throws
            // ClassCastException, which the outer catch turns into a load failure.
            placementId = (String) serverExtra.get("placementId");
            int adSubType = getNativeSubType();
            int adType = getNativeAdType();
            LogFactory.getLogger().i("csj.NativeAdAdapter", new AnalyticsEventWrapper(adSubType, adType, 1, this));
            // Null or empty ids fail at once with internal code 141, before any SDK object is
            // created.
            if (TextUtils.isEmpty(placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                StringBuilder sb = new StringBuilder();
                sb.append(tbError.getMessage());
                sb.append(": 传入的渠道代码位等参数为空");
                tbError.setMessage(sb.toString());
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            AdSlot.Builder builder = new AdSlot.Builder();
            builder.setCodeId(placementId);
            // When getBiddingType() returns 0, the getHbResponseStr() value is attached to the
            // slot; type 1 requests exactly one ad, and every other type asks for getAdCount()
            // ads.
            if (this.getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            if (getBiddingType() == 1) {
                builder.setAdCount(1);
            } else {
                builder.setAdCount(getAdCount());
            }
            TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
            // The (sub-type, type) pair picks the loader: (1, 0) NativeExpressAdLoader, (1, 1)
            // FeedAdLoader, (2, 0) NativeExpressDrawLoader, (2, 1) DrawFeedAdLoader; other pairs
            // build no loader here, so a loader from an earlier load is dropped first.
            adLoader = null;
            if (adSubType == 1 && adType == 0) {
                adLoader = new NativeExpressAdLoader(this, this);
            } else if (adSubType == 1 && adType == 1) {
                adLoader = new FeedAdLoader(this, this);
            } else if (adSubType == 2 && adType == 0) {
                adLoader = new NativeExpressDrawLoader(this, this);
            } else if (adSubType == 2 && adType == 1) {
                adLoader = new DrawFeedAdLoader(this, this);
            }

            if (adLoader != null) {
                // The loader gets the partly built slot plus both extras and finishes the request,
                // answering through onNativeAdLoadSuccess or onNativeAdFailToLoad.
                adLoader.loadAd(builder, ad, context, localExtra, serverExtra);
            } else {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(144);
                StringBuilder sb = new StringBuilder();
                sb.append(tbError.getMessage());
                sb.append(": 下发广告位子类型不支持");
                tbError.setMessage(sb.toString());
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) e.printStackTrace();
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            StringBuilder sb = CommonUtils.applyInternalCode(tbError, 142);
            sb.append(tbError.getMessage());
            sb.append(": 调用三方 load 方法异常崩溃: ");
            sb.append(e.getMessage());
            tbError.setMessage(sb.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i("csj.NativeAdAdapter", new BiddingResultLogMessage(bidResult, 7));
        try {
            // Failures while passing on the bid result are swallowed; the stack trace is printed
            // only in debug mode.
            AdapterProxy.notifyBiddingResult(bidResult, new BannerLogMessage(this, 12));
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        LogFactory.getLogger().i("csj.NativeAdAdapter", new FailToLoadLogMessage(error, 1));
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, Object price) {
        LogFactory.getLogger().i("csj.NativeAdAdapter", new NativeLoadLogMessage(price, 1));
        // For bidding type 1 the loader's second argument becomes the bid price before success is
        // reported: null gives "0", otherwise its String.valueOf form, e.g. 12.5 gives "12.5".
        if (this.getBiddingType() == 1) {
            String ecpm = "0";
            if (price != null) {
                ecpm = String.valueOf(price);
            }
            this.callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        // Success is reported for every bidding type, after any bid price.
        callLoadSuccess(ads);
    }

    @Override
    public boolean isExpressRender() {
        // Always false, whichever loader was chosen.
        return false;
    }
}
