/*
 * Adapts a TTAdSdk splash ad to WMCustomSplashAdapter. loadAd sizes the request to the screen, or
 * to the ad_key_width and ad_key_height overrides, and sends it with a timeout. The render
 * callback, not the load callback, stores the ad and reports load success. showAd attaches this
 * object as the splash listener and shows into the given container, after which show, click and
 * close events are forwarded. In bidding mode a price is reported at render time, set at show time
 * and followed by a win or loss notice; destroyAd releases the ad and detaches its listeners.
 */
package com.velrilio.elnoto;

import app.errors.CommonUtils;

import calretra.bridge.ErrorStatusLog;
import calretra.bridge.BiddingResultLogMessage;

import app.adapter.LogMessage;
import app.adapter.SplashFailMessage;

import app.elnoto.adapter.AdActionLogValue;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

//穿山甲开屏广告
public class SplashAdAdapter extends WMCustomSplashAdapter implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    /**
     * Read from serverExtra in loadAd; when it is empty, loading stops with a load failure.
     */
    public String placementId;
    /**
     * Assigned only in onSplashRenderSuccess and cleared in destroyAd.
     */
    public CSJSplashAd splashAd;

    @Override
    public boolean isReady() {
        // Readiness means only that a rendered ad is held; there is no expiry check here.
        return splashAd != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            placementId = (String) serverExtra.get("placementId");
            LogFactory.getLogger().i("elnoto.SplashAdAdapter", new AdActionLogValue(placementId, 1));
            //输入参数合法性检测
            if (TextUtils.isEmpty(placementId)) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setInternalCode(141);
                tbError.setMessage(tbError.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }

            //初始化广告工厂类
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(context);

            // The size defaults to the full screen, converted from pixels to dp.
            int[] size = UIUtils.getScreenSize(context);

            float width = UIUtils.px2dip(context, size[0]);
            float height = UIUtils.px2dip(context, size[1]);
            //设置请求广告的超时时间，读取参数异常时使用默认值
            int timeOut;
            try {
                // The overrides are in pixels and are converted to dp, and a missing or zero value
                // keeps the screen size; the (int) cast needs an Integer value.
                Object w = localExtra.get("ad_key_width");
                if (w != null && (int) w != 0) {
                    int pw = NumberUtils.parseInt(String.valueOf(w));
                    width = UIUtils.px2dip(context, pw);
                }
                Object h = localExtra.get("ad_key_height");
                if (h != null && (int) h != 0) {
                    int ph = NumberUtils.parseInt(String.valueOf(h));
                    height = UIUtils.px2dip(context, ph);
                }
                timeOut = this.getLoadTimeout();
            } catch (Exception ignore) {
                if (LogFactory.getLogger().isDebug()) {
                    ignore.printStackTrace();
                }
                // Any exception in the block above, such as that cast failing on another type,
                // skips getLoadTimeout and uses 5000 ms, keeping whichever size was already
                // applied.
                timeOut = 5000;
            }
            LogFactory.getLogger().i("elnoto.SplashAdAdapter", new ErrorStatusLog(timeOut, 9));

            // This adapter receives both the load result and the render result.
            ttAdNative.loadSplashAd(new AdSlot.Builder().setCodeId(placementId).setExpressViewAcceptedSize(width, height).setSupportDeepLink(true).build(), this, timeOut);

        } catch (Throwable ee) {
            if (LogFactory.getLogger().isDebug()) {
                ee.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            // Any throwable while building or sending the request becomes a load failure carrying
            // the exception text.
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(ee.getMessage()).toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
        }
    }

    @Override
    public void showAd(ViewGroup container, Map<String, Object> localExtra) {
        try {
            LogFactory.getLogger().i("elnoto.SplashAdAdapter", new AdActionLogValue(placementId, 0));

            //广告已缓存时调用展示方法
            if (isReady()) {
                // In bidding mode, eCpm is taken from localExtra and must be a String that parses
                // as a double; otherwise the catch reports a show error.
                if (getBiddingType() == 1) {
                    Object eCpm = localExtra.get("eCpm");
                    if (eCpm != null) {
                        splashAd.setPrice(Double.parseDouble((String) eCpm));
                    }
                }
                // The listener is attached just before showing, so the show, click and close
                // events reach this adapter.
                splashAd.setSplashAdListener(this);
                splashAd.showSplashView(container);
            } else {
                TBError tbError = TBError.ERROR_ADN_NOT_READY.copy();
                // An ad that has not rendered is reported as a show error, not thrown.
                callSplashAdShowError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
            }

        } catch (Throwable iae) {
            if (LogFactory.getLogger().isDebug()) {
                iae.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_SHOW.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 163).append(tbError.getMessage()).append("; 渠道展示崩溃异常").toString());
            tbError.setInternalMsg(iae.getMessage());
            callSplashAdShowError(new WMAdapterError(tbError.getErrorCode(), String.valueOf(tbError.getInternalCode()), tbError.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        // Besides the mediation resources, both listeners are cleared before the reference is
        // dropped, so the ad holds no reference back to this adapter.
        super.destroyAd();

        //释放广告对象
        if (splashAd != null) {
            splashAd.getMediationManager().destroy();
            splashAd.setSplashAdListener(null);
            splashAd.setDownloadListener(null);
            splashAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return splashAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (splashAd != null) {
            // Merges the picked request-id map with the adapter-wide options, and same-named keys
            // take the option's value; if no map was picked, only the options are returned.
            Map<String, Object> toLog = AdapterProxy.pickRequestId(splashAd.getMediaExtraInfo());
            Map<String, Object> media = AdapterProxy.getExtraOption();
            if (toLog != null) {
                toLog.putAll(media);
                return toLog;
            } else {
                return media;
            }
        }
        return super.getMediaExtraOption();
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        // Only logs; the ad is stored and success is reported after rendering.
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new LogMessage(24));
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        //渲染成功
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new LogMessage(26));
        // A null rendered ad is reported as a load failure.
        if (ad == null) {
            TBError tbError = TBError.ERROR_ADN_LOAD.copy();
            tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
            return;
        }

        splashAd = ad;
        // In bidding mode, the price from getBestEcpm is reported just before load success.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(AdapterProxy.getBestEcpm(splashAd)));
        }
        callLoadSuccess();
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new SplashFailMessage(csjAdError, 2));
        // The SDK message is also parsed into a lose-reason code, which is passed as the extra
        // error code.
        callLoadFail(new WMAdapterError(csjAdError.getCode(), AdapterProxy.parseLoseReasonCode(csjAdError.getMsg()), csjAdError.getMsg()));
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new SplashFailMessage(csjAdError, 3));
        // A render failure is reported as a load failure, because success is reported only after
        // rendering.
        callLoadFail(new WMAdapterError(csjAdError.getCode(), AdapterProxy.parseLoseReasonCode(csjAdError.getMsg()), csjAdError.getMsg()));
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        try {
            LogFactory.getLogger().i("elnoto.SplashAdAdapter", new BiddingResultLogMessage(result, 20));
            // Returns without an ad or a result; a price string that does not parse is logged in
            // debug mode and otherwise ignored.
            if (splashAd == null || result == null) {
                return;
            }
            if (result.isWin) {
                splashAd.win(Double.parseDouble(result.lossEcpm));
            } else {
                // On a loss, the winning price, the lose reason converted to a code and the
                // winning adn name are passed to the SDK.
                splashAd.loss(Double.parseDouble(result.winEcpm), AdapterProxy.loseReasonToCode(result.loseReason), AdapterProxy.adnNameOf(result.adn));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        //开屏广告展示
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new LogMessage(21));
        callSplashAdShow();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        //开屏广告点击
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new LogMessage(23));
        callSplashAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        //开屏广告消失
        LogFactory.getLogger().i("elnoto.SplashAdAdapter", new LogMessage(22));
        // The close type passed in the second parameter is not used; every close is forwarded the
        // same way.
        callSplashAdClosed();
    }
}
