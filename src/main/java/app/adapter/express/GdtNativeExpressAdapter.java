/*
 * Loads template native ads through the GDT NativeExpressAD SDK and wraps each returned view in an
 * ExpressNativeAd, which is kept in the inherited pendingAds list. load() resets state, sizes the
 * request from adPortion and applies video and download options from userInfo through
 * applyAdParams. It then starts the SDK request with this object as listener. The SDK calls back
 * onADLoaded or onNoAD, which report to loadListener, and later sends render, exposure, click
 * and close events, which are forwarded to the cached ad of that view. destroy() drops both adapters
 * and the cache, so later load() calls return at once and the load callbacks stop reporting.
 */
package app.adapter.express;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.velrilio.gdt.AdapterProxy;
import com.velrilio.gdt.GdtUtil;
import com.velrilio.gdt.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

import app.adapter.LoadedListLogValue;
import app.errors.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优量汇模板广告加载
 */
public final class GdtNativeExpressAdapter extends BaseNativeAdLoader implements NativeExpressAD.NativeExpressADListener {

    /**
     * Created anew on every load() with this adapter as its listener, and set to null by destroy().
     */
    public NativeExpressAD nativeExpressAd;

    /**
     * The base class stores both adapters. load() reads adapter for the bidding type, bid
     * response and ad count, while load results and errors go to loadListener.
     */
    public GdtNativeExpressAdapter(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }

    /**
     * 释放资源
     */
    @Override
    public final void destroy() {
        /* 释放回调中的 Adapter */
        if (loadListener != null) {
            // With the adapters nulled, load() returns immediately and onADLoaded and onNoAD skip
            // their reports, so a released loader sends no more load events upward.
            loadListener = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        /* 清空缓存广告 */
        pendingAds.clear();
        /* 释放对象 */
        if (nativeExpressAd != null) {
            // The SDK object is dropped here, and the next load() builds a new one.
            nativeExpressAd = null;
        }
    }

    /**
     * 返回广告的额外信息
     */
    @Override
    public final Map buildExtras() {
        // Only the first cached ad is read: its view's extra info supplies request_id, and any
        // exception in this lookup yields the empty map at the end.
        try {
            if (!pendingAds.isEmpty()) {
                final Map map = new HashMap();
                final LADI expressAdView = ((ExpressNativeAd) pendingAds.get(0)).expressAdView;
                if (expressAdView != null) {
                    String requestId = null;
                    final Map<String, Object> extra = expressAdView.getExtraInfo();
                    if (extra != null) {
                        final Object value = extra.get("request_id");
                        if (value instanceof String) {
                            requestId = (String) value;
                        } else if (value != null) {
                            // A non-string id is kept through toString(), so a Long 42 becomes
                            // "42".
                            requestId = value.toString();
                        }
                    }
                    // Null or empty ids are left out, so the returned map can be empty even when
                    // ads are cached.
                    if (!TextUtils.isEmpty(requestId)) {
                        map.put("request_id", requestId);
                    }
                }
                return map;
            }
        } catch (Exception exception) {
            // ignored
        }
        return Collections.emptyMap();
    }

    /**
     * 广告加载
     *
     * @param context   Context
     * @param placement 广告位
     * @param adPortion 广告参数
     * @param userInfo  用户参数
     */
    @Override
    public final void load(Context context, String placement, Map adPortion, Map userInfo) {
        // After destroy() has nulled adapter this call does nothing and reports no failure.
        if (adapter == null) {
            return;
        }
        try {
            /* 广告状态重置 */
            pendingAds.clear();
            // showDownloadConfirm is cleared here and set again by applyAdParams from showDownloadDialog;
            // onADLoaded reads it to decide whether each view gets the download confirm listener.
            showDownloadConfirm = false;
            /* 构建广告参数 */
            int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (adPortion != null) {
                try {
                    Object adW = adPortion.get("ad_key_width");
                    // Missing or zero sizes fall back to MATCH_PARENT width and WRAP_CONTENT
                    // height, so ad_key_width 320 with no ad_key_height gives ADSize(320,
                    // WRAP_CONTENT). A non-Integer value makes the cast throw, and the catch then
                    // keeps both defaults because adWidth is written only after the height
                    // succeeds.
                    final int width = adW == null || ((int) adW) == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) adW;
                    Object adH = adPortion.get("ad_key_height");
                    adHeight = adH == null || ((int) adH) == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) adH;
                    adWidth = width;
                } catch (Exception ignored) {
                    /* 宽高参数无效时使用默认尺寸 */
                }
            }
            /* 执行加载 */
            if (adapter.getBiddingType() == 0) {
                // When getBiddingType() returns 0 the SDK loader also gets the bid response string
                // from adapter; any other value builds it without one.
                nativeExpressAd = new NativeExpressAD(context, new ADSize(adWidth, adHeight), placement, this,
                        adapter.getHbResponseStr());
            } else {
                nativeExpressAd = new NativeExpressAD(context, new ADSize(adWidth, adHeight), placement, this);
            }
            // Load params derived from userInfo are optional and are set only when GdtUtil returns
            // some.
            final LoadAdParams loadAdParams = GdtUtil.getLoadAdParams(GdtNativeExpressAdapter.class, userInfo);
            if (loadAdParams != null) {
                nativeExpressAd.setAdParams(loadAdParams);
            }
            // Runs after the loader exists because it writes video options and durations onto it.
            // A null userInfo makes the lookup throw, and the catch below reports that as a load
            // failure.
            applyAdParams(nativeExpressAd, userInfo);
            // Requests getAdCount() ads; results arrive later in onADLoaded or onNoAD.
            nativeExpressAd.loadAD(adapter.getAdCount());
        } catch (Throwable exception) {
            // Any throwable during setup or loadAD, including bad map values, becomes an
            // ERROR_ADN_LOAD failure tagged with internal code 142 and the exception message;
            // nothing is reported if loadListener is null.
            if (loadListener != null) {
                final TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setMessage(CommonUtils.applyInternalCode(error, 142)
                        .append(error.getMessage())
                        .append(": 调用三方 load 方法异常崩溃: ").append(exception.getMessage()).toString());
                loadListener.onNativeAdFailToLoad(
                        new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            }
        }
    }

    /**
     * 广告参数
     *
     * @param ad        NativeExpressAD
     * @param adPortion 广告参数
     */
    public final void applyAdParams(NativeExpressAD ad, Map adPortion) {
        // showDownloadConfirm carries the showDownloadDialog flag here, and only the exact string "1" turns
        // it on.
        Object showDownloadDialog = adPortion.get("showDownloadDialog");
        showDownloadConfirm = (showDownloadDialog != null && showDownloadDialog.equals("1"));
        Object autoPlayPolicy = adPortion.get("autoPlayPolicy");
        Object autoPlayMuted = adPortion.get("autoPlayMuted");
        Object detailPageMuted = adPortion.get("detailPageMuted");
        VideoOption.Builder builder = new VideoOption.Builder();
        // The option values are cast to CharSequence before the check, so a non-text value throws
        // here and load()'s catch handles it. Unknown policy strings leave the builder default.
        if (!TextUtils.isEmpty((CharSequence) autoPlayPolicy)) {
            if (autoPlayPolicy.equals("WIFI")) {
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
            } else if (autoPlayPolicy.equals("ALWAYS")) {
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            } else if (autoPlayPolicy.equals("NEVER")) {
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.NEVER);
            }
        }
        // Only "1" or "0" change muting; any other text keeps the builder default, and the same
        // holds for detailPageMuted below.
        if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
            if (autoPlayMuted.equals("1")) {
                builder.setAutoPlayMuted(true);
            } else if (autoPlayMuted.equals("0")) {
                builder.setAutoPlayMuted(false);
            }
        }
        if (!TextUtils.isEmpty((CharSequence) detailPageMuted)) {
            if (detailPageMuted.equals("1")) {
                builder.setDetailPageMuted(true);
            } else if (detailPageMuted.equals("0")) {
                builder.setDetailPageMuted(false);
            }
        }
        // The VideoOption is always set, even when no option was given, so the SDK then receives
        // the builder defaults.
        ad.setVideoOption(builder.build());

        Object minVideoDuration = adPortion.get("minVideoDuration");
        Object maxVideoDuration = adPortion.get("maxVideoDuration");
        if (!TextUtils.isEmpty((CharSequence) minVideoDuration)) {
            try {
                // A minimum below 5 is ignored rather than clamped, so "3" sets nothing while "8"
                // sets 8; a parse failure sets 5 instead.
                int available = NumberUtils.parseInt(minVideoDuration);
                if (available >= 5) {
                    ad.setMinVideoDuration(available);
                }
            } catch (Exception e) {
                ad.setMinVideoDuration(5);
            }
        }
        if (!TextUtils.isEmpty((CharSequence) maxVideoDuration)) {
            try {
                // A maximum above 60 is ignored, so "90" sets nothing and "30" sets 30; if parsing
                // throws, the maximum becomes 60.
                int available = NumberUtils.parseInt(maxVideoDuration);
                if (available <= 60) {
                    ad.setMaxVideoDuration(available);
                }
            } catch (Exception e) {
                ad.setMaxVideoDuration(60);
            }
        }
    }

    /**
     * 模板广告点击回调
     */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Only the cached ad wrapping the adView the SDK passes in receives the click.
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new ExpressAdLogMessage(adView, 3));
        if (!pendingAds.isEmpty()) {
            for (int i = 0; i < pendingAds.size(); i++) {
                if (((ExpressNativeAd) pendingAds.get(i)).expressAdView == adView) {
                    ((ExpressNativeAd) pendingAds.get(i)).callNativeAdClick();
                }
            }
        }
    }

    /**
     * 模板广告关闭回调
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        // A close is forwarded to the cached ad of that view as a dislike selection with index 0, source
        // "gdt" and the flag true.
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new ExpressAdLogMessage(adView, 4));
        if (!pendingAds.isEmpty()) {
            for (int i = 0; i < pendingAds.size(); i++) {
                if (((ExpressNativeAd) pendingAds.get(i)).expressAdView == adView) {
                    ((ExpressNativeAd) pendingAds.get(i)).callNativeAdDislikeSelect(0, "gdt", true);
                }
            }
        }
    }

    /**
     * 模板广告展示回调
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        // Exposure is forwarded as a show event to the cached ad of that view.
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new ExpressAdLogMessage(adView, 2));
        if (!pendingAds.isEmpty()) {
            for (int i = 0; i < pendingAds.size(); i++) {
                if (((ExpressNativeAd) pendingAds.get(i)).expressAdView == adView) {
                    ((ExpressNativeAd) pendingAds.get(i)).callNativeAdShow();
                }
            }
        }
    }

    /**
     * 广告离开应用回调
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        // Only logged; no event is passed on.
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new ExpressAdLogMessage(adView, 0));
    }

    /**
     * 广告拉取成功
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new LoadedListLogValue(adList, 5));
        // A null or empty list goes to the failure branch with internal code 143.
        if (adList != null && !adList.isEmpty()) {
            // ecpm ends as the first non-zero value reported, so views with ECPM 0, 150 and 90
            // give 150.
            int ecpm = 0;
            for (int index = 0; index < adList.size(); index++) {
                final NativeExpressADView view = adList.get(index);
                /* 如果需要下载确认的话,设置下载回调监听 */
                if (view != null && showDownloadConfirm) {
                    // Set only when applyAdParams saw showDownloadDialog "1" during the preceding
                    // load().
                    view.setDownloadConfirmListener(AdapterProxy.DOWNLOAD_CONFIRM_LISTENER);
                }
                /* 广告包装为统一对象 */
                final ExpressNativeAd ad = new ExpressNativeAd();
                // A null view still produces an empty ExpressNativeAd that is added to pendingAds,
                // so the list size always matches adList.
                if (view != null) {
                    ad.expressAdView = view;
                    ad.setExpressAdView(view);
                    ad.setIsExpressAd(true);
                    ad.setIsNativeDrawAd(false);
                    ad.setInteractionType(0);
                    // The SDK pattern type is translated: 1 and 4 become 2, 2 becomes 4, 3 stays 3
                    // and anything else becomes 0. The media listener check below uses the
                    // untranslated SDK value.
                    final int patternType = ad.expressAdView.getBoundData().getAdPatternType();
                    if (patternType == 1) {
                        ad.setAdPatternType(2);
                    } else if (patternType == 2) {
                        ad.setAdPatternType(4);
                    } else if (patternType == 3) {
                        ad.setAdPatternType(3);
                    } else if (patternType == 4) {
                        ad.setAdPatternType(2);
                    } else {
                        ad.setAdPatternType(0);
                    }
                    /* 使用 GDT NativeExpressMediaListener 处理视频播放事件回调 */
                    if (ad.expressAdView.getBoundData().getAdPatternType() == 2) {
                        /* 如果广告视频，则需设置该监听 */
                        view.setMediaListener(ad);
                    }
                }
                // pendingAds is the list later handed to loadListener and iterated by the event
                // callbacks.
                pendingAds.add(ad);
                if (ecpm == 0 && view != null) {
                    ecpm = view.getECPM();
                }
            }
            // Success is reported once for the whole batch with the accumulated ecpm.
            if (loadListener != null) {
                loadListener.onNativeAdLoadSuccess(pendingAds, ecpm);
            }
        } else if (loadListener != null) {
            final TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setMessage(CommonUtils.applyInternalCode(error, 143)
                    .append(error.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            loadListener.onNativeAdFailToLoad(
                    new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onNoAD(AdError error) {
        // The SDK error code and message are passed through, and the extra code comes from
        // AdapterProxy.extractDetailCode applied to the message.
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new AdErrorLogMessage(error, 1));
        if (loadListener != null) {
            loadListener.onNativeAdFailToLoad(
                    new WMAdapterError(error.getErrorCode(), AdapterProxy.extractDetailCode(error.getErrorMsg()), error.getErrorMsg()));
        }
    }

    /**
     * 模板广告渲染失败
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new ExpressAdLogMessage(adView, 1));
        // The cached ad of that view gets an ERROR_ADN_SHOW copy with "; onRenderFail" appended;
        // unlike the load errors, no extra code is set.
        if (!pendingAds.isEmpty()) {
            for (int i = 0; i < pendingAds.size(); i++) {
                if (((ExpressNativeAd) pendingAds.get(i)).expressAdView != adView) {
                    continue;
                }
                final WMCustomNativeAdDataEvent event = (ExpressNativeAd) pendingAds.get(i);
                final TBError error = TBError.ERROR_ADN_SHOW.copy();
                error.setMessage(error.getMessage() + "; onRenderFail");
                event.callNativeAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        }
    }

    /**
     * 模板广告渲染成功, 回传广告视图的测量宽高
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogFactory.getLogger().i("gdt.GdtNativeAdExpress", new ExpressAdLogMessage(adView, 5));
        if (!pendingAds.isEmpty()) {
            for (int i = 0; i < pendingAds.size(); i++) {
                final ExpressNativeAd expressNativeAd = (ExpressNativeAd) pendingAds.get(i);
                if (expressNativeAd.expressAdView != adView) {
                    continue;
                }
                // Measured sizes are read at callback time. A wrapper with no view, which comes
                // from a null entry in onADLoaded, is matched only by a null adView and reports
                // a null view with 0 by 0.
                if (expressNativeAd.expressAdView != null) {
                    final View view = expressNativeAd.expressAdView;
                    expressNativeAd.callNativeAdRenderSuccess(view, view.getMeasuredWidth(), view.getMeasuredHeight());
                } else {
                    expressNativeAd.callNativeAdRenderSuccess(null, 0, 0);
                }
            }
        }
    }

}
