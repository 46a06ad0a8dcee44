/*
 * Adapts a splash ad from a third-party ad SDK to the mediation layer's custom splash adapter:
 * loadAd builds a slot request and registers this object as the load listener, and the SDK answers
 * through the load and render callbacks. A rendered ad is kept in splashAd, which makes isReady
 * true and lets showAd attach it to a container. In bidding type 1 the adapter reports the ad's
 * own price once per load, guarded by biddingSucceeded, and showAd passes the winning eCpm back
 * before display. destroyAd detaches the view and clears splashAd, so isReady turns false again.
 */
package com.velrilio.csj;

import app.errors.CommonUtils;

import app.bidding.BannerLogMessage;

import calretra.bridge.ErrorStatusLog;
import calretra.bridge.BiddingResultLogMessage;

import app.adapter.LogMessage;
import app.adapter.SplashFailMessage;
import app.adapter.SplashLogMessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

/**
 * One object serves as both the load listener passed to loadSplashAd and the display listener
 * passed to setSplashAdListener, so every SDK callback for one ad lands on this adapter.
 */
public class SplashAdAdapter extends WMCustomSplashAdapter implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    /**
     * 穿山甲广告对象
     */
    public CSJSplashAd splashAd;

    /**
     * Replaced at the start of every loadAd from serverExtra, so it always holds the id of the
     * latest request.
     */
    public String placementId;

    /**
     * 标记竞价请求成功回调
     */
    public volatile boolean biddingSucceeded = false;

    /**
     * Any failure before the request is sent, whether a missing id or a thrown exception, ends in
     * callLoadFail, and the SDK is then never asked for an ad.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {

            //重置竞价请求成功标记
            biddingSucceeded = false;

            //获取广告位id
            this.placementId = (String) serverExtra.get("placementId");
            // The flag is cleared first so that a reused adapter can report a bid price again for
            // the new request.
            LogFactory.getLogger().i("csj.SplashAdAdapter", new SplashLogMessage(this, 1));
            // An empty or missing placement id fails at once with internal code 141 and returns
            // before an SDK loader is created.
            if (TextUtils.isEmpty(this.placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                //广告位id为空
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }

            TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);

            // 创建广告请求参数
            int[] screenSize = UIUtils.getScreenSize(context);
            // The full screen size is the default ad size, and caller values below can override
            // it.
            int width = screenSize[0];
            int height = screenSize[1];
            //屏幕宽高由 px 转换为 dp
            float expressViewWidth = UIUtils.px2dip(context, width);
            float expressViewHeight = UIUtils.px2dip(context, height);

            // 5000 ms stays in force whenever the try block below throws before getLoadTimeout is
            // reached.
            int loadTimeout = 5000;
            try {
                //优先使用客户端设置的广告宽高
                Object width_obj = localExtra.get("ad_key_width");
                if (width_obj != null) {
                    // The cast needs an Integer, and any other type throws into the catch, which
                    // keeps the screen-based sizes still unset and skips getLoadTimeout. A value
                    // of 0 means keep the screen width.
                    int width_int = (int) width_obj;
                    if (width_int != 0) {
                        expressViewWidth = UIUtils.px2dip(context, NumberUtils.parseInt(String.valueOf(width_obj)));
                    }
                }
                Object height_obj = localExtra.get("ad_key_height");
                if (height_obj != null) {
                    int height_int = (int) height_obj;
                    if (height_int != 0) {
                        expressViewHeight = UIUtils.px2dip(context, NumberUtils.parseInt(String.valueOf(height_obj)));
                    }
                }

                // This call runs last in the block, so an exception from either size lookup leaves
                // the timeout at 5000.
                loadTimeout = getLoadTimeout();
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }

            LogFactory.getLogger().i("csj.SplashAdAdapter", new ErrorStatusLog(loadTimeout, 7));

            //创建请求参数
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(this.placementId)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setSupportDeepLink(true);

            //是否竞价
            if (getBiddingType() == 0) {
                //竞价类型为 0 时，传入竞价响应
                builder.withBid(getHbResponseStr());
            }

            AdSlot adSlot = builder.build();
            // Passing this as the listener means results come back in onSplashLoadSuccess or
            // onSplashLoadFail and then in onSplashRenderSuccess or onSplashRenderFail.
            adNativeLoader.loadSplashAd(adSlot, this, loadTimeout);
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            // Internal code 142 and the exception's message are folded into the reported message.
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 142).append(error.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(throwable.getMessage()).toString());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    /**
     * Failures are reported through callSplashAdShowError and are never thrown to the caller.
     */
    @Override
    public void showAd(ViewGroup viewGroup, Map<String, Object> localExtra) {
        try {
            LogFactory.getLogger().i("csj.SplashAdAdapter", new SplashLogMessage(this, 0));
            // The adapter is ready only after onSplashRenderSuccess has stored an ad and before
            // destroyAd clears it.
            if (isReady()) {
                if (getBiddingType() == 1) {
                    //竞价类型为 1 时，展示前传入竞胜eCpm
                    Object price_obj = localExtra.get("eCpm");
                    if (price_obj != null) {
                        // The eCpm must be a String. For example "12.5" becomes 12.5, while
                        // another type or an unparsable text throws into the catch and is reported
                        // with internal code 163.
                        splashAd.setPrice(Double.parseDouble((String) price_obj));
                    }
                }

                // The listener is set again just before display so that show, click and close
                // events reach this adapter.
                splashAd.setSplashAdListener(this);
                splashAd.showSplashView(viewGroup);
            } else {
                TBError error = TBError.ERROR_ADN_NOT_READY.copy();
                callSplashAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 163).append(error.getMessage()).append("; 渠道展示崩溃异常").toString());
            error.setInternalMsg(throwable.getMessage());
            // Unlike the load failures, the extra code passed here is the internal code as a
            // string.
            callSplashAdShowError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }

    /**
     * The steps run in order: clear the listeners, detach the view, destroy through the mediation
     * manager, then drop the reference.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();

        LogFactory.getLogger().i("csj.SplashAdAdapter", new LogMessage(25));

        if (splashAd != null) {
            try {
                // The listeners are cleared first so that no callback reaches this adapter while
                // teardown runs.
                splashAd.setSplashAdListener(null);
                splashAd.setDownloadListener(null);

                View splashView = splashAd.getSplashView();
                if (splashView != null) {
                    // The view is removed from whatever parent showAd attached it to, and a view
                    // that was never shown has no parent and is skipped.
                    ViewGroup parentView = (ViewGroup) splashView.getParent();
                    if (parentView != null) {
                        parentView.removeView(splashView);
                    }
                }

            } catch (Throwable throwable) {
                if (LogFactory.getLogger().isDebug()) {
                    throwable.printStackTrace();
                }
            }

            // A separate try lets the manager's destroy run even when detaching the view threw.
            try {
                splashAd.getMediationManager().destroy();
            } catch (Throwable throwable) {
                if (LogFactory.getLogger().isDebug()) {
                    throwable.printStackTrace();
                }
            } finally {
                // The reference is cleared in finally, so isReady returns false even if destroy
                // throws.
                splashAd = null;
            }
        }
    }

    /**
     * 广告是否准备就绪
     *
     * @return true，准备就绪
     */
    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        return AdapterProxy.buildBiddingTokenMap(localExtra, serverExtra);
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        try {

            LogFactory.getLogger().i("csj.SplashAdAdapter", new BiddingResultLogMessage(bidResult, 9));

            // Exceptions from logging or reporting are swallowed, so a failed notification never
            // reaches the caller.
            AdapterProxy.notifyBiddingResult(bidResult, new BannerLogMessage(this, 14));
        } catch (Throwable throwable) {
            if (LogFactory.getLogger().isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (splashAd != null) {
            // Falls back to the base implementation until a rendered ad exists.
            return AdapterProxy.extractRequestId(splashAd.getMediaExtraInfo());
        } else {
            return super.getMediaExtraOption();
        }
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new LogMessage(24));

        //已上报竞价价格或竞价类型不为 1 时不处理
        if (biddingSucceeded || getBiddingType() != 1) {
            return;
        }

        // With a null default a missing price gives an empty result, and nothing is reported here.
        // onSplashRenderSuccess then reports later with "0".
        String eCpm = extractEcpm(csjSplashAd, null);
        SigmobLog.i(getClass().getSimpleName() + " onSplashLoadSuccess eCpm = " + eCpm);

        if (!TextUtils.isEmpty(eCpm)) {
            //标记竞价请求成功
            biddingSucceeded = true;
            // Setting the flag before reporting stops onSplashRenderSuccess from reporting a
            // second price for the same load.
            callLoadBiddingSuccess(new BidPrice(eCpm));
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new SplashFailMessage(csjAdError, 1));

        // The SDK's code and message pass through unchanged, and the middle value is derived from
        // the message text.
        callLoadFail(new WMAdapterError(csjAdError.getCode(), AdapterProxy.extractReasonCode(csjAdError.getMsg()), csjAdError.getMsg()));
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new SplashFailMessage(csjAdError, 0));

        // A render failure counts as a load failure, because the ad is only stored after a
        // successful render.
        callLoadFail(new WMAdapterError(csjAdError.getCode(), AdapterProxy.extractReasonCode(csjAdError.getMsg()), csjAdError.getMsg()));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new LogMessage(26));
        // The name splashAd here is the parameter, which hides the field, so this checks the SDK's
        // argument. A null argument fails with internal code 143.
        if (splashAd == null) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 143).append(error.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        } else {
            this.splashAd = splashAd;

            //竞价类型为 1 且尚未上报价格时，在本回调上报
            if (!biddingSucceeded && getBiddingType() == 1) {
                // Reached only when onSplashLoadSuccess found no price or did not run. For
                // example, an ad whose extra info has no "price" entry is reported at "0".
                String eCpm = extractEcpm(splashAd, "0");
                SigmobLog.i(getClass().getSimpleName() + " onSplashRenderSuccess eCpm = " + eCpm);
                //标记竞价请求成功
                biddingSucceeded = true;
                callLoadBiddingSuccess(new BidPrice(eCpm));
            }

            // In bidding type 1 the price is always reported before success, and other types skip
            // straight to it.
            callLoadSuccess();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new LogMessage(21));

        callSplashAdShow();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new LogMessage(23));

        callSplashAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        LogFactory.getLogger().i("csj.SplashAdAdapter", new LogMessage(22));

        // The SDK's int argument is ignored, and every close is reported the same way.
        callSplashAdClosed();
    }

    /**
     * 提取价格
     *
     * @param defaultPrice 未取到价格时的返回值
     */
    public static String extractEcpm(CSJSplashAd csjSplashAd, String defaultPrice) {
        // The price is read from the ad's media extra info under "price" and turned into text, so
        // an Integer 300 becomes "300". A null ad, missing info, missing key or thrown exception
        // returns defaultPrice instead.
        if (csjSplashAd != null) {
            try {
                Map<String, Object> extraInfo = csjSplashAd.getMediaExtraInfo();
                if (extraInfo != null) {
                    Object price = extraInfo.get("price");
                    if (price != null) {
                        String ecpm = String.valueOf(price);
                        return ecpm;
                    }
                }
            } catch (Exception e) {
                SigmobLog.e(e.getMessage());
            }
        }
        return defaultPrice;
    }
}
