/*
 * Adapts qq.e native ads to the windmill custom native contract by passing the work to a loader
 * picked from the native ad type and subtype. loadAd builds either the express loader or the
 * unified loader (with a true or false flag), and this adapter is that loader's
 * NativeAdLoadListener. Load results come back through onNativeAdFailToLoad and
 * onNativeAdLoadSuccess, which report a bid price first when the bidding type is 1. Readiness,
 * bidding notification and media extras all read the current loader's pendingAds or its
 * buildExtras.
 */
package com.velrilio.gdt;

import app.errors.CommonUtils;

import calretra.bridge.AnalyticsEventWrapper;
import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.FailToLoadLogMessage;
import calretra.bridge.NativeLoadLogMessage;

import app.adapter.express.BaseNativeAdLoader;
import app.adapter.express.GdtNativeExpressAdapter;
import app.adapter.express.GdtNativeUnifiedAdapter;
import app.adapter.express.NativeAdLoadListener;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements NativeAdLoadListener {
    public String placementId;
    /**
     * Stays null until loadAd finds a supported type, and destroyAd clears it again.
     */
    public BaseNativeAdLoader nativeAdLoader;

    public NativeAdAdapter() {
    }

    @Override
    public boolean isExpressRender() {
        return false;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBuyerInfo(serverExtra);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // Before a loader exists, the base class options are returned.
        BaseNativeAdLoader loader = this.nativeAdLoader;
        if (loader != null) {
            return loader.buildExtras();
        } else {
            return super.getMediaExtraOption();
        }
    }

    @Override
    public boolean isReady() {
        BaseNativeAdLoader nativeAdLoader = this.nativeAdLoader;
        // Ready means a loader exists and its pendingAds list holds at least one ad.
        return nativeAdLoader != null && !nativeAdLoader.pendingAds.isEmpty();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            this.placementId = (String) serverExtra.get("placementId");
            int nativeSubType = this.getNativeSubType();
            int nativeAdType = this.getNativeAdType();
            AnalyticsEventWrapper logMessage = new AnalyticsEventWrapper(nativeSubType, nativeAdType, 3, this);
            LogFactory.getLogger().i("gdt.NativeAdAdapter", logMessage);
            // A missing placementId fails with internal code 141, and no loader is created.
            if (TextUtils.isEmpty(this.placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            } else {
                // Type 0 uses the express loader. Type 1 uses the unified loader: subtype 2 passes
                // true and subtype 1 passes false. Any other combination leaves the loader
                // unassigned.
                if (nativeAdType == 0) {
                    this.nativeAdLoader = new GdtNativeExpressAdapter(this, this);
                } else if (nativeAdType == 1) {
                    if (nativeSubType == 2) {
                        this.nativeAdLoader = new GdtNativeUnifiedAdapter(this, this, true);
                    } else if (nativeSubType == 1) {
                        this.nativeAdLoader = new GdtNativeUnifiedAdapter(this, this, false);
                    }
                }

                // An unsupported type or subtype combination fails with internal code 144.
                if (this.nativeAdLoader == null) {
                    TBError error = TBError.ERROR_ADN_LOAD.copy();
                    error.setInternalCode(144);
                    error.setMessage(error.getMessage() + ": 下发广告位子类型不支持");
                    this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                } else {
                    // The loader reports its result asynchronously through this adapter's
                    // NativeAdLoadListener methods.
                    this.nativeAdLoader.load(context, this.placementId, localExtra, serverExtra);
                }
            }
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 142).append(error.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(throwable.getMessage()).toString());
            this.callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        BiddingResultLogMessage logMessage = new BiddingResultLogMessage(result, 13);
        LogFactory.getLogger().i("gdt.NativeAdAdapter", logMessage);

        try {
            BaseNativeAdLoader nativeAdLoader = this.nativeAdLoader;
            if (nativeAdLoader != null) {
                // Each pending ad is unwrapped, and only ads whose original is NativeUnifiedADData
                // get the bidding result. Others, such as express ads, are skipped.
                ArrayList adDatas = nativeAdLoader.pendingAds;

                int size = adDatas.size();
                for (int index = 0; index < size; index++) {
                    WMCustomNativeAdData wmCustomNativeAdDataWrapper = (WMCustomNativeAdData) adDatas.get(index);
                    Object originNativeAdData = wmCustomNativeAdDataWrapper.getOriginNativeAdData();
                    if (originNativeAdData instanceof NativeUnifiedADData) {
                        AdapterProxy.notifyNativeBiddingResult(result, (NativeUnifiedADData) originNativeAdData, this);
                    }
                }
            }
        } catch (Exception ex) {
            if (LogFactory.getLogger().isDebug()) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        FailToLoadLogMessage logMessage = new FailToLoadLogMessage(error, 2);
        LogFactory.getLogger().i("gdt.NativeAdAdapter", logMessage);
        this.callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List list, Object ecpm) {
        NativeLoadLogMessage logMessage = new NativeLoadLogMessage(ecpm, 2);
        LogFactory.getLogger().i("gdt.NativeAdAdapter", logMessage);
        // For bidding type 1 the price is ecpm as a string: an ecpm of 120 becomes
        // BidPrice("120"). It is reported before load success.
        if (this.getBiddingType() == 1) {
            this.callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }

        this.callLoadSuccess(list);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (this.nativeAdLoader != null) {
            // The loader's destroy method is called before the reference is dropped, so isReady and
            // getMediaExtraOption fall back afterwards.
            this.nativeAdLoader.destroy();
            this.nativeAdLoader = null;
        }
    }
}
