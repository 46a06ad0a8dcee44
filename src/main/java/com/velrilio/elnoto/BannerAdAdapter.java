/*
 * Loads and renders one TTAdSdk express banner for the WindMill framework and reports its
 * lifecycle through the base adapter's call methods. loadAd works out a view size, builds an
 * AdSlot and requests a single banner, with this object as listener. onNativeExpressAdLoad keeps
 * the first ad, attaches interaction and dislike listeners and starts rendering. onRenderSuccess
 * captures the view and reports the load, plus a bid price in bidding mode. expressAd and
 * bannerView are shared by these callbacks, isReady, getBannerView and destroyAd; both must be set
 * for the banner to be ready.
 */
package com.velrilio.elnoto;

import app.errors.CommonUtils;

import calretra.bridge.BiddingResultLogMessage;

import app.adapter.BannerLoadMessage;
import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.adapter.RenderFailLogValue;
import app.adapter.RenderSuccessLogValue;
import app.adapter.ViewEventMessage;

import app.elnoto.adapter.BannerDislikeListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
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
 * 穿山甲
 */
public class BannerAdAdapter extends WMCustomBannerAdapter implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

	/**
	 * Read from serverExtras on each load; if it is empty, the load fails with internal code 141.
	 */
	public String placementId;
	/**
	 * Held weakly so the adapter does not keep the activity alive; it is used only to attach the
	 * dislike callback when the ad arrives.
	 */
	public WeakReference<Activity> activityRef;
	/**
	 * First ad from the latest load callback. It is null before that and after destroyAd.
	 */
	public TTNativeExpressAd expressAd;
	/**
	 * Set only on render success, and required by isReady.
	 */
	public View bannerView;

	@Override
	public void loadAd(final Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
		try {
			// Banners need an Activity; any other context fails with internal code 140.
			if (context instanceof Activity) {
				float expressViewWidth = 0;
				float expressViewHeight = 0;
				try {
					if (localExtras != null) {
						// Sizes from localExtras are used only when non-zero. They must be
						// Integer: any other type throws into the catch below, which also skips
						// the adSize fallback.
						Object width = localExtras.get("ad_key_width");
						if (width != null && !((Integer) width).equals(0)) {
							expressViewWidth = Float.parseFloat(String.valueOf(width));
						}
						Object height = localExtras.get("ad_key_height");
						if (height != null && !((Integer) height).equals(0)) {
							expressViewHeight = Float.parseFloat(String.valueOf(height));
						}
					}

					// If either size is still zero, both come from the server adSize "WxH",
					// halved, so "640x100" gives 320 by 50. A missing or malformed adSize throws
					// into the catch, leaving the sizes unchanged, possibly 0.
					if (expressViewWidth == 0 || expressViewHeight == 0) {
						String adSize = (String) serverExtras.get("adSize");
						int splitPosition = adSize.indexOf("x");
						// adSize 中的宽高各取一半
						expressViewWidth = Float.parseFloat(adSize.substring(0, splitPosition)) / 2.0F;
						expressViewHeight = Float.parseFloat(adSize.substring(splitPosition + 1)) / 2.0F;
					}
				} catch (Exception exception) {
					if (LogFactory.getLogger().isDebug()) {
						exception.printStackTrace();
					}
				}
				// Read after the size block, so a size error never prevents the placement check.
				placementId = (String) serverExtras.get("placementId");
				activityRef = new WeakReference<>((Activity) context);

				LogFactory.getLogger().i("elnoto.BannerAdAdapter", new BannerLoadMessage(this, expressViewWidth, expressViewHeight, 1));
				if (TextUtils.isEmpty(placementId)) {
					TBError tbError = TBError.ERROR_ADN_LOAD.copy();
					tbError.setInternalCode(141);
					tbError.setMessage(tbError.getMessage() + ": 141");
					callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
					return;
				}
				//step1:获取广告管理器
				TTAdManager ttAdManager = TTAdSdk.getAdManager();
				//step2:创建TTAdNative对象
				TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
				//step4:创建广告请求参数AdSlot,具体参数含义参考文档
				AdSlot adSlot = new AdSlot.Builder()
						.setCodeId(placementId)
						//期望的模板广告宽度和高度
						.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
						.setAdCount(1)
						.build();

				//step5:请求广告，调用模板广告异步请求接口
				mTTAdNative.loadBannerExpressAd(adSlot, this);
			} else {
				TBError tbError = TBError.ERROR_ADN_LOAD.copy();
				tbError.setInternalCode(140);
				tbError.setMessage(tbError.getMessage() + ": 传入的 context 必须为 activity");
				callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
			}
		} catch (Throwable throwable) {
			if (LogFactory.getLogger().isDebug()) {
				throwable.printStackTrace();
			}
			// Any throwable during load setup becomes a load failure with internal code 142 and
			// the throwable's message appended.
			TBError tbError = TBError.ERROR_ADN_LOAD.copy();
			tbError.setMessage(CommonUtils.applyInternalCode(tbError, 142).append(tbError.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(throwable.getMessage()).toString());
			callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
		}
	}

	@Override
	public void destroyAd() {
		// The SDK ad is released and the view dropped, so afterwards isReady is false and
		// getChannelObject returns null.
		super.destroyAd();
		if (expressAd != null) {
			expressAd.destroy();
			expressAd = null;
		}

		if (bannerView != null) {
			bannerView.destroyDrawingCache();
			bannerView = null;
		}
	}

	@Override
	public View getBannerView() {
		return this.bannerView;
	}

	@Override
	public Object getChannelObject() {
		return this.expressAd;
	}

	@Override
	public void notifyBiddingResult(WMBidResult result) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new BiddingResultLogMessage(result, 16));
		try {
			// A win passes result.lossEcpm parsed as a double. A loss passes winEcpm, plus the
			// mapped reason code and adn name, either of which may be null. A non-numeric price
			// throws and is only printed in debug mode.
			if (expressAd != null && result != null) {
				if (result.isWin) {
					expressAd.win(Double.parseDouble(result.lossEcpm));
				} else {
					expressAd.loss(Double.parseDouble(result.winEcpm), AdapterProxy.loseReasonToCode(result.loseReason), AdapterProxy.adnNameOf(result.adn));
				}
			}
		} catch (Throwable throwable) {
			if (LogFactory.getLogger().isDebug()) {
				throwable.printStackTrace();
			}
		}
	}

	@Override
	public Map<String, Object> getMediaExtraOption() {
		// With a loaded ad, returns AdapterProxy's version info, prefixed by the ad's request_id
		// when its media extra has one; without an ad, the base result is used.
		if (expressAd != null) {
			Map<String, Object> adapterOption = AdapterProxy.getExtraOption();
			Map<String, Object> mediaExtra = expressAd.getMediaExtraInfo();
			if (mediaExtra != null && mediaExtra.get("request_id") != null) {
				HashMap<String, Object> hashMap = new HashMap<>();
				Object requestId = mediaExtra.get("request_id");
				hashMap.put("request_id", requestId);
				hashMap.putAll(adapterOption);
				return hashMap;
			}

			return adapterOption;
		}
		return super.getMediaExtraOption();
	}

	@Override
	public boolean isReady() {
		return expressAd != null && bannerView != null;
	}

	@Override
	public void onError(int code, String msg) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new PointLogMessage(code, msg, 9));

		// The SDK message is also scanned for a "reason:" number, which becomes the extra error
		// code, or an empty string when absent.
		callLoadFail(new WMAdapterError(code, AdapterProxy.parseLoseReasonCode(msg), msg));
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new LoadedListLogValue(ads, 7));
		// Only the first ad is used; a null or empty list, or a null first element, fails with
		// internal code 143.
		if (ads != null && !ads.isEmpty() && ads.get(0) != null) {
			expressAd = ads.get(0);
			//设置广告交互监听
			expressAd.setExpressInteractionListener(this);
			// The dislike callback is skipped when the activity has already been collected.
			if (activityRef != null && activityRef.get() != null) {
				expressAd.setDislikeCallback(activityRef.get(), new BannerDislikeListener(this));
			}

			//step6:渲染广告
			expressAd.render();
		} else {
			TBError tbError = TBError.ERROR_ADN_LOAD.copy();
			tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
			callLoadFail(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
		}
	}

	//渲染失败回调
	@Override
	public void onRenderFail(View view, String msg, int code) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new RenderFailLogValue(view, msg, code, 1));
		// A render failure is reported as a load failure, so an unrendered ad never reaches
		// callLoadSuccess.
		callLoadFail(new WMAdapterError(code, msg));
	}

	//渲染成功回调
	@Override
	public void onRenderSuccess(View view, float width, float height) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new RenderSuccessLogValue(view, width, height, 1));
		// The view is taken from expressAd, not from the callback's view argument.
		bannerView = expressAd != null ? expressAd.getExpressAdView() : null;
		// In bidding type 1 the best eCPM is reported as the bid price before load success; it is
		// "-1" when no eCPM is available.
		if (expressAd != null && getBiddingType() == 1) {
			callLoadBiddingSuccess(new BidPrice(AdapterProxy.getBestEcpm(expressAd)));
		}
		callLoadSuccess();
	}

	@Override
	public void onAdClicked(View view, int type) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new ViewEventMessage(view, type, 3));
		callBannerAdClick();
	}

	@Override
	public void onAdShow(View view, int type) {
		LogFactory.getLogger().i("elnoto.BannerAdAdapter", new ViewEventMessage(view, type, 2));
		callBannerAdShow();
	}
}
