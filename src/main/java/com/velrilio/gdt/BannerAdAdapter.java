/*
 * Adapts a third-party SDK's banner ad to the mediation layer's custom banner contract. loadAd
 * checks the context, works out a size, and builds and loads a UnifiedBannerView that reports back
 * through this object as its listener. The SDK callbacks turn into the base class's call*
 * notifications, so load success or failure and show, click and close events reach the mediation
 * layer. The bannerView field is shared state: it is set by loadAd, read by readiness, bidding and
 * extra-info queries, and cleared by destroyAd.
 */
package com.velrilio.gdt;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;
import calretra.bridge.BiddingMapLogMessage;
import calretra.bridge.AnalyticsEventWrapper;

import app.adapter.LogMessage;

import app.adapter.express.EventLogMessage;
import app.adapter.express.AdErrorLogMessage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the mediation adapter and the SDK listener, so every callback arrives on the same
 * instance that created the view.
 */
public class BannerAdAdapter extends WMCustomBannerAdapter implements UnifiedBannerADListener {
    
    private static final String TAG = "gdt.BannerAdAdapter";
    
    /**
     * Stays null until loadAd gets a non-empty placement id, and goes back to null in destroyAd.
     * Every reader checks for null first.
     */
    public UnifiedBannerView bannerView;
    public String placementId;
    /**
     * Is only ever set to true, and only when the credential is the string "1". Nothing in this
     * class sets it back to false.
     */
    public boolean showDownloadDialog;
    
    @Override
    public View getBannerView() {
        return bannerView;
    }
    
    @Override
    public Object getChannelObject() {
        return bannerView;
    }
    
    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBuyerInfo(serverExtra);
    }
    
    /**
     * The bid outcome goes to the banner view only while a valid ad is loaded. Otherwise it goes
     * to the shared AdapterProxy path with a null channel object. Any exception is swallowed and
     * only printed in debug mode.
     */
    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i(TAG, new BiddingResultLogMessage(bidResult, 11));
        try {
            //广告bannerView不为空且已就绪时，给广点通sdk通知竞价结果
            if (bannerView != null && isReady()) {
                // The same map shape is used for a win and a loss. Only the SDK method chosen
                // depends on bidResult.isWin.
                HashMap<String, Object> information = AdapterProxy.buildBidResultMap(bidResult);
                LogFactory.getLogger().d(TAG, new BiddingMapLogMessage(7, information));
                if (bidResult.isWin) {
                    bannerView.sendWinNotification(information);
                } else {
                    bannerView.sendLossNotification(information);
                }
            } else {
                //否则走通用的竞价结果通知
                LogFactory.getLogger().d(TAG, new LogMessage(29));
                AdapterProxy.notifyNativeBiddingResult(bidResult, null, this);
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A non-Activity context fails the load at once, before any extras are read.
            if (!(context instanceof Activity)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(140);
                tbError.setMessage(tbError.getMessage() + ": 传入的 context 必须为 activity");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            int adWidth = 0;
            int adHeight = 0;
            try {
                if (localExtra != null) {
                    Object adWidthTemp = localExtra.get("ad_key_width");
                    // A value of zero counts as missing. A non-Integer value throws
                    // ClassCastException, which the inner catch absorbs.
                    adWidth = adWidthTemp != null && (int) adWidthTemp != 0 ? (int) adWidthTemp : 0;
                    Object adHeightTemp = localExtra.get("ad_key_height");
                    adHeight = adHeightTemp != null && (int) adHeightTemp != 0 ? (int) adHeightTemp : 0;
                }

                // Falls back to the "adSize" credential in WIDTHxHEIGHT form. For example,
                // "320x50" splits at the first "x" into width 320 and height 50. If the credential
                // is absent or has no "x", an exception leaves the sizes as they were.
                if (adWidth == 0 || adHeight == 0) {
                    String adSize = (String) serverExtra.get("adSize");
                    adWidth = NumberUtils.parseInt(adSize.substring(0, adSize.indexOf("x")));
                    adHeight = NumberUtils.parseInt(adSize.substring(adSize.indexOf("x") + 1));
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) e.printStackTrace();
            }

            // A missing key gives null, which TextUtils.isEmpty treats like an empty id and routes
            // to the failure branch.
            placementId = (String) serverExtra.get("placementId");

            LogFactory.getLogger().i(TAG, new AnalyticsEventWrapper(adWidth, adHeight, 2, this));

            if (!TextUtils.isEmpty(placementId)) {
                Object showDownloadDialogTemp = serverExtra.get("showDownloadDialog");
                if ("1".equals(showDownloadDialogTemp)) {
                    showDownloadDialog = true;
                }
                
                // Only bidding type 0 passes the stored header-bidding response string into the
                // view constructor. Every other type uses the plain constructor.
                if (getBiddingType() == 0) {
                    bannerView = new UnifiedBannerView((Activity) context, placementId, this, null, getHbResponseStr());
                } else {
                    bannerView = new UnifiedBannerView((Activity) context, placementId, this);
                }
                LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(getClass(), serverExtra);
                if (loadAdParams != null) {
                    bannerView.setLoadAdParams(loadAdParams);
                }
                // The sizes are in dp and are converted to pixels for this context's display
                // density.
                bannerView.setLayoutParams(new FrameLayout.LayoutParams(UIUtils.dp2px(context, adWidth), UIUtils.dp2px(context, adHeight)));
                //取消自动刷新
                bannerView.setRefresh(0);
                bannerView.loadAD();
            } else {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            }
        } catch (Throwable throwable) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            // Any Throwable, including errors thrown inside the SDK, becomes a load failure, so
            // the caller always gets a callback.
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(throwable.getMessage()).toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }
    
    /**
     * Detaches the download listener and removes the view from any parent before destroying it.
     * Nulling the field then makes isReady false and getBannerView return null.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        if (bannerView != null) {
            bannerView.setDownloadConfirmListener(null);
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }
    
    @Override
    public boolean isReady() {
        return bannerView != null && bannerView.isValid();
    }
    
    
    /**
     * The extra error code comes from parsing the SDK's error message, not from a separate field.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogFactory.getLogger().i(TAG, new AdErrorLogMessage(adError, 0));
        callLoadFail(new WMAdapterError(adError.getErrorCode(), AdapterProxy.extractDetailCode(adError.getErrorMsg()), adError.getErrorMsg()));
    }
    
    @Override
    public void onADReceive() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(4));
        if (bannerView != null && showDownloadDialog) {
            bannerView.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
        }
        // For bidding type 1 the price is reported as the SDK's ECPM, converted to a string,
        // before load success. This keeps the bid result ahead of the success notification.
        if (bannerView != null && getBiddingType() == 1) {
            int requestECPM = bannerView.getECPM();
            BidPrice tBDisplayPrice = new BidPrice(String.valueOf(requestECPM));
            callLoadBiddingSuccess(tBDisplayPrice);
        }
        callLoadSuccess();
    }
    
    @Override
    public void onADExposure() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(2));
        callBannerAdShow();
    }
    
    @Override
    public void onADClosed() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(1));
        callBannerAdClosed();
    }
    
    @Override
    public void onADClicked() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(0));
        callBannerAdClick();
    }
    
    /**
     * Only logs the event. No mediation callback is raised for leaving the application.
     */
    @Override
    public void onADLeftApplication() {
        LogFactory.getLogger().i(TAG, new EventLogMessage(3));
    }
    
    /**
     * With a loaded view, it returns a new map that holds "request_id" as a string only when the
     * SDK's extra info has one. Otherwise the map is empty. Without a view, it defers to the base
     * class.
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (bannerView != null) {
            Map<String, Object> extraMap = new HashMap<>();
            if (bannerView.getExtraInfo() != null && bannerView.getExtraInfo().get("request_id") != null) {
                Object request_id = bannerView.getExtraInfo().get("request_id");
                extraMap.put("request_id", String.valueOf(request_id != null ? request_id : ""));
            }
            return extraMap;
        } else {
            return super.getMediaExtraOption();
        }
    }
}
