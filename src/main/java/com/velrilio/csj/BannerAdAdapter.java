/*
 * Adapts one network SDK's express banner ad to the mediation banner adapter contract. loadAd
 * checks the context, works out the accepted ad size and builds an AdSlot for a single ad, passing
 * itself as the load listener. onNativeExpressAdLoad keeps the first ad, attaches interaction and
 * dislike listeners, then calls render(). onRenderSuccess captures the view, reports a bid price
 * for one bidding type, and only then reports load success. The ad and its view are shared state:
 * isReady needs both, and destroyAd tears both down. Any failure along the way ends in
 * callLoadFail.
 */
package com.velrilio.csj;

import app.errors.CommonUtils;

import app.bidding.BannerLogMessage;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.PointLogMessage;

import app.adapter.ViewEventMessage;

import app.adapter.BannerLoadMessage;

import app.adapter.LoadedListLogValue;

import app.adapter.RenderFailLogValue;

import app.adapter.RenderSuccessLogValue;

import app.adapter.BannerDislikeCallback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲 banner 广告的 Adapter
 */
public class BannerAdAdapter extends WMCustomBannerAdapter implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * Express view captured in onRenderSuccess and returned by getBannerView; null until rendering
     * succeeds and again after destroyAd.
     */
    public View bannerView;

    /**
     * First ad from the load callback; it is rendered and supplies the view, the media extra info
     * and the channel object.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Weak reference to the Activity given to loadAd, so the adapter does not keep it alive; it is
     * used only to attach the dislike callback after loading.
     */
    public WeakReference activityRef;

    public String placementId;



    /**
     * Releases the ad, then removes the view from whatever container holds it, and nulls both
     * fields so isReady turns false.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();

        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (bannerView != null) {
            bannerView.destroyDrawingCache();
            ViewGroup billBoardViewParent = (ViewGroup) bannerView.getParent();
            if (null != billBoardViewParent) {
                // 如果父控件不为null 则移除
                billBoardViewParent.removeView(bannerView);
            }
            bannerView = null;
        }
        activityRef = null;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context,
                                               Map<String, Object> localHashMap, Map<String, Object> serviceHashMap) {
        // Token building is shared with the other adapters through AdapterProxy; the context is
        // not used.
        return AdapterProxy.buildBiddingTokenMap(localHashMap, serviceHashMap);
    }
    
    /**
     * Exposes only the request_id entry of the SDK's extra info, e.g. {request_id=abc, price=5}
     * becomes {request_id=abc}; with no ad, no map or no such key it falls back to the superclass
     * result.
     */
    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (expressAd != null) {
            Map<String, Object> result = expressAd.getMediaExtraInfo();
            if (result != null) {
                Object requestId = result.get("request_id");
                if (requestId != null) {
                    Map<String, Object> filtered = new HashMap<>();
                    filtered.put("request_id", requestId);
                    return filtered;
                }
            }
        }
        return super.getMediaExtraOption();
    }

    @Override
    public Object getChannelObject() {
        return expressAd;
    }
    
    @Override
    public boolean isReady() {
        // Both are required: the ad arrives in the load callback but the view only after
        // rendering, so an ad that loaded but failed to render is not ready.
        return expressAd != null && bannerView != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A non-Activity context fails the load at once with internal code 140 and no SDK call
            // is made; the Activity is needed later for the dislike callback.
            if (!(context instanceof Activity)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(140);
                tbError.setMessage(tbError.getMessage() + ": 传入的 context 必须为 activity");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            float adw = 0;
            float adh = 0;
            try {
                // 获取预期要展示的广告宽高信息，传给 csj
                if (localExtra != null) {
                    Object widthObj = localExtra.get("ad_key_width");
                    // A width or height of 0 counts as not provided; the value goes through an int
                    // cast and then a float parse.
                    if (widthObj != null && (int)widthObj != 0) {
                        adw = Float.parseFloat(String.valueOf(widthObj));
                    }
                    Object heightObj = localExtra.get("ad_key_height");
                    if (heightObj != null && (int)heightObj != 0) {
                        adh = Float.parseFloat(String.valueOf(heightObj));
                    }
                }
                // If either dimension is still 0, both come from the adSize string and are halved,
                // e.g. "640x100" gives 320 x 50.
                if (adw == 0 || adh == 0) {
                    String adSize = (String) serverExtra.get("adSize");
                    int x = adSize.indexOf("x");
                    adw = Float.parseFloat(adSize.substring(0, x)) / 2f;
                    adh = Float.parseFloat(adSize.substring(x + 1)) / 2f;
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }

            placementId = (String) serverExtra.get("placementId");
            activityRef = new WeakReference((Activity) context);

            LogFactory.getLogger().i("csj.BannerAdAdapter", new BannerLoadMessage(this, adw, adh, 0));

            // This check comes after activityRef is stored; an empty placement id fails with
            // internal code 141.
            if (TextUtils.isEmpty(placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            // Exactly one ad is requested, matching onNativeExpressAdLoad, which reads only index
            // 0.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setExpressViewAcceptedSize(adw, adh)
                    .setAdCount(1);

            // When getBiddingType() returns 0, the getHbResponseStr() string is attached to the
            // slot; other types load without it.
            if (getBiddingType() == 0) {
                builder.withBid(getHbResponseStr());
            }
            AdSlot slot = builder.build();
            // The result arrives asynchronously in onError or onNativeExpressAdLoad on this
            // object.
            ttAdNative.loadBannerExpressAd(slot, this);

        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError err = TBError.ERROR_ADN_LOAD.copy();
            err.setMessage(CommonUtils.applyInternalCode(err, 142).append(err.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(e.getMessage()).toString());
            callLoadFail(new WMAdapterError(err.getErrorCode(), err.getExtraErrorCode(), err.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new BiddingResultLogMessage(wmBidResult, 5));
        try {
            // Reporting is delegated; any exception is only logged, so a reporting failure never
            // reaches the caller.
            AdapterProxy.notifyBiddingResult(wmBidResult, new BannerLogMessage(this, 8));
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAdClicked(View view, int type) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new ViewEventMessage(view, type, 0));
        callBannerAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new ViewEventMessage(view, type, 1));
        callBannerAdShow();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new PointLogMessage(errorCode, errorMsg, 1));
        // The reason code is parsed out of the SDK message by AdapterProxy.
        callLoadFail(new WMAdapterError(errorCode, AdapterProxy.extractReasonCode(errorMsg), errorMsg));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new LoadedListLogValue(ads, 0));
        // A null or empty list, or a null first element, fails with internal code 143.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            TBError err = TBError.ERROR_ADN_LOAD.copy();
            err.setMessage(CommonUtils.applyInternalCode(err, 143).append(err.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            callLoadFail(new WMAdapterError(err.getErrorCode(), err.getExtraErrorCode(), err.getMessage()));
            return;
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        if (activityRef != null && activityRef.get() != null) {
            // The dislike callback is set only while the Activity is still alive; otherwise the ad
            // is rendered without it.
            expressAd.setDislikeCallback((Activity) activityRef.get(), new BannerDislikeCallback(this));
        }

        // Rendering is asynchronous; the load is reported as succeeded or failed only when
        // onRenderSuccess or onRenderFail arrives.
        expressAd.render();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new RenderFailLogValue(view, message, code, 0));
        // A render failure is reported as a load failure, because callLoadSuccess has not been
        // called yet.
        callLoadFail(new WMAdapterError(code, message));
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        LogFactory.getLogger().i("csj.BannerAdAdapter", new RenderSuccessLogValue(view, v, v1, 0));
        // The view is taken from the ad, not from the callback argument.
        bannerView = expressAd != null ? expressAd.getExpressAdView() : null;

        if (expressAd != null) {

            // When getBiddingType() returns 1, the price from the ad's extra info is reported as a
            // string bid, or "0" if the map or price is missing; the bid is always sent before
            // callLoadSuccess.
            if (getBiddingType() == 1) {
                Map<String, Object> mediaExtraInfo = expressAd.getMediaExtraInfo();
                Object price = null;
                String ecpm = "0";
                if (mediaExtraInfo != null && (price = mediaExtraInfo.get("price")) != null) {
                    ecpm = String.valueOf(price);
                }
                callLoadBiddingSuccess(new BidPrice(ecpm));
            }
        }

        callLoadSuccess();
    }

}
