/*
 * Adapts native ads to WMCustomNativeAdapter by delegating the load to a NativeAdLoaderBase chosen
 * from getNativeSubType(): 1 selects FeedNativeAdLoader and 2 selects NativeDrawAdLoader. loadAd
 * prepares an AdSlot builder and hands it to that loader, which reports back through the
 * NativeAdLoadListener methods here. Success forwards the ad list and, in bidding mode, a price.
 * The loader also holds the loaded ads in adList, which isReady, getChannelObject and
 * getMediaExtraOption read. Bidding win or loss and destroyAd are passed on to the same loader.
 */
package com.velrilio.elnoto;

import app.errors.CommonUtils;

import calretra.bridge.AnalyticsEventWrapper;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.FailToLoadLogMessage;
import calretra.bridge.NativeLoadLogMessage;

import app.elnoto.adapter.FeedNativeAdLoader;
import app.elnoto.adapter.NativeAdLoadListener;
import app.elnoto.adapter.NativeAdLoaderBase;
import app.elnoto.adapter.NativeDrawAdLoader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoadListener {
    /**
     * Null until loadAd meets sub type 1 or 2; every reader checks it for null first.
     */
    public NativeAdLoaderBase adLoader;
    public String placementId;

    @Override
    public void destroyAd() {
        super.destroyAd();
        NativeAdLoaderBase nativeAdLoaderBase = this.adLoader;
        if (nativeAdLoaderBase != null) {
            // The loader is cleared, but the reference is kept.
            nativeAdLoaderBase.clear();
        }
    }

    @Override
    public Object getChannelObject() {
        NativeAdLoaderBase nativeAdLoaderBase = this.adLoader;
        if (nativeAdLoaderBase != null) {
            // Without a loader there is no channel object, and null is returned.
            return nativeAdLoaderBase.getOriginAd();
        }
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        NativeAdLoaderBase nativeAdLoaderBase = this.adLoader;
        if (nativeAdLoaderBase != null) {
            // Only the first loaded ad is inspected; an empty list falls through to the superclass
            // result.
            ArrayList arrayList = nativeAdLoaderBase.adList;
            if (!arrayList.isEmpty()) {
                Map<String, Object> extraOption = AdapterProxy.getExtraOption();
                Map<String, Object> mediaExtraInfo = null;
                if (arrayList != null && !arrayList.isEmpty()) {
                    Object originNativeAdData = ((WMCustomNativeAdData) arrayList.get(0)).getOriginNativeAdData();
                    // Express and feed ads expose media extra info. Any other origin type leaves
                    // it null, and only the common extra options are returned.
                    if (originNativeAdData instanceof TTNativeExpressAd) {
                        mediaExtraInfo = ((TTNativeExpressAd) originNativeAdData).getMediaExtraInfo();
                    } else if (originNativeAdData instanceof TTFeedAd) {
                        mediaExtraInfo = ((TTFeedAd) originNativeAdData).getMediaExtraInfo();
                    }
                }
                if (mediaExtraInfo != null) {
                    HashMap requestIdMap = AdapterProxy.pickRequestId(mediaExtraInfo);
                    if (requestIdMap != null) {
                        // The common extra options are merged over the request-id map, so on a key
                        // clash the getExtraOption value wins.
                        requestIdMap.putAll(extraOption);
                        return requestIdMap;
                    }
                    return extraOption;
                }
                return extraOption;
            }
        }
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isExpressRender() {
        // Always false, so this adapter never reports express rendering.
        return false;
    }

    @Override
    public boolean isReady() {
        NativeAdLoaderBase nativeAdLoaderBase = this.adLoader;
        // Ready requires both a loader and at least one loaded ad.
        return nativeAdLoaderBase != null && !nativeAdLoaderBase.adList.isEmpty();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            this.placementId = (String) serverExtra.get("placementId");
            // The sub type is read once and used both for the log entry and for choosing the
            // loader.
            int nativeSubType = getNativeSubType();
            int nativeAdType = getNativeAdType();
            LogFactory.getLogger().i("elnoto.NativeAdAdapter", new AnalyticsEventWrapper(nativeSubType, nativeAdType, 4, this));
            if (TextUtils.isEmpty(this.placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(this.placementId).setSupportDeepLink(true).setUserID("");
            // When getBiddingType() returns 1, exactly one ad is requested; otherwise getAdCount()
            // decides the count.
            if (getBiddingType() == 1) {
                adSlotBuilder.setAdCount(1);
            } else {
                adSlotBuilder.setAdCount(getAdCount());
            }
            adSlotBuilder.setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("key_gdt_native_logo_params", new FrameLayout.LayoutParams(0, 0, 85)).build());
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
            // Each load constructs a new loader with this adapter passed twice, once as adapter
            // and once as load listener.
            if (nativeSubType == 1) {
                this.adLoader = new FeedNativeAdLoader(this, this);
            } else if (nativeSubType == 2) {
                this.adLoader = new NativeDrawAdLoader(this, this);
            }
            NativeAdLoaderBase nativeAdLoaderBase = this.adLoader;
            if (nativeAdLoaderBase != null) {
                // The result comes back asynchronously through onNativeAdLoadSuccess or
                // onNativeAdFailToLoad.
                nativeAdLoaderBase.loadAd(adSlotBuilder, adNative, context, localExtra, serverExtra);
                return;
            }
            // Reached when no loader is set, which happens for a sub type other than 1 or 2; it
            // fails with internal code 144.
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setInternalCode(144);
            tbError.setMessage(tbError.getMessage() + ": 下发广告位子类型不支持");
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        } catch (Throwable th) {
            // Any exception during setup or delegation becomes a load failure with internal code
            // 142 and the exception message appended.
            if (LogFactory.getLogger().isDebug()) {
                th.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            StringBuilder sbProdErrorInfo = CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ");
            sbProdErrorInfo.append(th.getMessage());
            tbError.setMessage(sbProdErrorInfo.toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i("elnoto.NativeAdAdapter", new BiddingResultLogMessage(bidResult, 18));
        try {
            NativeAdLoaderBase nativeAdLoaderBase = this.adLoader;
            // Both outcomes go to the loader. A null loader or result reports nothing, and a
            // non-numeric price throws NumberFormatException, which is caught and printed only in
            // debug mode.
            if (nativeAdLoaderBase != null && bidResult != null) {
                if (bidResult.isWin) {
                    nativeAdLoaderBase.reportWin(Double.parseDouble(bidResult.lossEcpm));
                } else {
                    // The loss call passes the winning price, and AdapterProxy maps the reason and
                    // the network name.
                    this.adLoader.reportLoss(Double.parseDouble(bidResult.winEcpm), AdapterProxy.loseReasonToCode(bidResult.loseReason), AdapterProxy.adnNameOf(bidResult.adn));
                }
            }
        } catch (Throwable th) {
            if (LogFactory.getLogger().isDebug()) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        LogFactory.getLogger().i("elnoto.NativeAdAdapter", new FailToLoadLogMessage(error, 3));
        // The loader's error is forwarded unchanged.
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List list, Object price) {
        LogFactory.getLogger().i("elnoto.NativeAdAdapter", new NativeLoadLogMessage(price, 3));
        // When getBiddingType() returns 1, a BidPrice from the loader is used, and any other
        // object falls back to a price of "0", so the bidding callback always comes before load
        // success.
        if (getBiddingType() == 1) {
            BidPrice bidPrice = new BidPrice("0");
            if (price instanceof BidPrice) {
                bidPrice = (BidPrice) price;
            }
            callLoadBiddingSuccess(bidPrice);
        }
        // The list is passed on as the loader supplied it.
        callLoadSuccess(list);
    }
}
