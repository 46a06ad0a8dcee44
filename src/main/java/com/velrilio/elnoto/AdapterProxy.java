/*
 * Bridges the WindMill mediation framework to TTAdSdk. initializeADN reads the app id and WindMill
 * privacy settings, then builds a TTAdConfig with mediation enabled. It then starts the SDK and
 * reports through callInitSuccess or callInitFail. The built config is kept in ttAdConfig so
 * notifyPrivacyStatusChange can later rewrite its personalization data and push it back. The
 * static helpers are shared with format adapters such as BannerAdAdapter: they turn bid results
 * into the codes and names passed to the ad's win/loss calls, read the best eCPM from a loaded ad,
 * pick out request ids and reason codes, and assemble extra version info.
 */
package com.velrilio.elnoto;

import logging.LogMessage;

import calretra.bridge.ErrorLogMessage;

import app.adapter.PrivacyLogMessage;

import app.adapter.express.EventLogMessage;

import app.elnoto.adapter.AdapterConstants;
import app.elnoto.adapter.CustomControllerProxy;
import app.elnoto.adapter.InitCallbackProxy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 穿山甲
 * The type Elnoto custom adapter.
 */
public class AdapterProxy extends WMCustomAdapterProxy {

	/**
	 * Config from the last initializeADN that reached build. It stays null until then, and while
	 * it is null notifyPrivacyStatusChange does nothing.
	 */
	public TTAdConfig ttAdConfig;
	/**
	 * Taken from WindMill's ad config only when one is set with a controller; otherwise it keeps
	 * its previous value.
	 */
	public WMCustomController customController;

	@Override
	public void initializeADN(Context context, Map<String, Object> adnInfo) {
		// Any throwable below becomes an ERROR_ADN_INIT failure carrying the throwable's message
		// as internal message, so a crash ends in callInitFail instead of propagating.
		try {
			String adAppId = (String) adnInfo.get("appId");
			LogFactory.getDebugger().d("elnoto.AdapterProxy", new LogMessage(7));

			// A missing or empty appId fails at once, before any SDK config is built.
			if (TextUtils.isEmpty(adAppId)) {
				TBError initError = TBError.ERROR_ADN_INIT.copy();
				initError.setMessage(initError.getMessage() + "; 渠道AppId为空");
				callInitFail(initError.getErrorCode(), initError.getMessage());
				return;
			}

			String appName;
			// A failing label lookup falls back to "unknown" rather than failing init.
			try {
				final PackageManager packageManager = context.getPackageManager();
				appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
			} catch (Throwable throwable) {
				appName = "unknown";
			}

			// The personalization JSON defaults to value 0 and switches to 1 when WindMill reports
			// personalized advertising on. notifyPrivacyStatusChange rebuilds the same JSON.
			String localData = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
			LogFactory.getDebugger().d("elnoto.AdapterProxy", new EventLogMessage(18));
			if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
				localData = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
			}

			WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();
			if (wmAdConfig != null) {
				if (wmAdConfig.getCustomController() != null) {
					customController = wmAdConfig.getCustomController();
				}
			}

			TTAdConfig.Builder configBuilder = new TTAdConfig.Builder();
			int age = WindMillAd.sharedAds().getUserAge();
			boolean isAgeRestricted = WindMillAd.sharedAds().isAdult();
			boolean appSupportMultiProcess = WindMillAd.sharedAds().isSupportMultiProcess();
			LogFactory.getDebugger().d("elnoto.AdapterProxy", new PrivacyLogMessage(isAgeRestricted, age, appSupportMultiProcess, 1));

			// When isAdult() is true the group is always 0. Otherwise age 18 and up gives 0, 15 to
			// 17 gives 1, and anything lower gives 2. For example, age 16 gives 1 and age 0 gives
			// 2.
			if (isAgeRestricted) {
				configBuilder.setAgeGroup(0);
			} else {
				if (age >= 18) {
					configBuilder.setAgeGroup(0);
				} else if (age >= 15) {
					configBuilder.setAgeGroup(1);
				} else {
					configBuilder.setAgeGroup(2);
				}
			}

			configBuilder.titleBarTheme(1)
					.data(localData)
					.allowShowNotify(true)
					.directDownloadNetworkType(4, 6, 5, 3, 2, 1);

			// The SDK receives a CustomControllerProxy wrapping this adapter, not customController
			// itself.
			configBuilder.appId(adAppId)
					.appName(appName)
					.supportMultiProcess(appSupportMultiProcess)
					.customController(new CustomControllerProxy(this));

			// useMediation is isolated so that a throwable from it is only logged and init
			// continues.
			try {
				configBuilder.useMediation(true);
				LogFactory.getDebugger().d("elnoto.AdapterProxy", new EventLogMessage(19));
			} catch (Throwable throwable) {
				LogFactory.getDebugger().e("elnoto.AdapterProxy", new ErrorLogMessage(throwable, 3));
				if (LogFactory.getLogger().isDebug()) {
					throwable.printStackTrace();
				}
			}
			// callInitBefore sees the builder before build, so whatever it sets ends up in
			// ttAdConfig.
			callInitBefore(configBuilder);
			ttAdConfig = configBuilder.build();
			//init the sdk
			if (TTAdSdk.isSdkReady()) {
				callInitSuccess();
			} else {
				//init the sdk
				TTAdSdk.init(context, ttAdConfig);
				// Completion arrives asynchronously through InitCallbackProxy.
				TTAdSdk.start(new InitCallbackProxy(this));
			}
		} catch (Throwable throwable) {
			if (LogFactory.getLogger().isDebug()) {
				throwable.printStackTrace();
			}
			TBError initError = TBError.ERROR_ADN_INIT.copy();
			initError.setMessage(initError.getMessage() + "; 渠道初始化崩溃异常");
			initError.setInternalMsg(throwable.getMessage());
			callInitFail(initError.getErrorCode(), initError.getMessage());
		}
	}

	@Override
	public int baseOnToBidCustomAdapterVersion() {
		return 2;
	}

	@Override
	public String getNetworkSdkVersion() {
		return TTAdSdk.getAdManager().getSDKVersion();
	}


	@Override
	public int getAdapterSdkVersion() {
		return 50000;
	}

	/**
	 * Returns the SDK version plus a plugin version cached in AdapterConstants.unsetValue. If the
	 * cache is empty or holds "-1", "0" or "-2", the version is queried from the Zeus plugin and
	 * stored; if that query throws, the map carries "-2". Any other cached value is used without a
	 * query.
	 */
	public static Map<String, Object> getExtraOption() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("extra_sdk_version", TTAdSdk.getAdManager().getSDKVersion());

		String version = "-2";
		if (TextUtils.isEmpty(AdapterConstants.unsetValue) || AdapterConstants.unsetValue.equals("-1") || AdapterConstants.unsetValue.equals("0") || AdapterConstants.unsetValue.equals("-2")) {
			try {
				version = String.valueOf(Zeus.getPlugin("com.byted.pangle").getVersion());
				AdapterConstants.unsetValue = version;
			} catch (Exception exception) {
				if (LogFactory.getLogger().isDebug()) {
					exception.printStackTrace();
				}
			}
		} else {
			version = AdapterConstants.unsetValue;
		}
		hashMap.put("extra_plugin_version", version);
		return hashMap;
	}


	@Override
	public void notifyPrivacyStatusChange() {
		// 更新隐私信息
		try {
			// Nothing happens until initializeADN has built a config.
			if (ttAdConfig != null) {
				LogFactory.getDebugger().d("elnoto.AdapterProxy", new EventLogMessage(17));
				String localData = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
				if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
					localData = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
				}
				// Only the data field is rewritten before the built config is passed to
				// updateAdConfig.
				ttAdConfig.setData(localData);
				TTAdSdk.updateAdConfig(ttAdConfig);
			}
		} catch (Exception exception) {
			LogFactory.getLogger().e("elnoto.AdapterProxy", new app.adapter.ErrorLogMessage(exception, 3));
		}
	}

	/**
	 * 竞败归因code转换
	 *
	 * @param adLossReason 竞败原因
	 * @return 对应的 code，无法对应时为 null
	 */
	public static String loseReasonToCode(WMBidResult.LoseReason adLossReason) {
		// Null input, and any reason without a case, give null; for example TIMEOUT gives "2".
		if (null != adLossReason) {
			String code = null;
			switch (adLossReason) {
				case BID_FAIL:
					code = "102";
					break;
				case LOW_FLOOR_PRICE:
					code = "100";
					break;
				case TIMEOUT:
					code = "2";
					break;
				case OTHER:
					code = "1";
					break;
				case CACHE_EXPIRED:
					code = "201";
					break;
				default:
					break;
			}

			return code;
		}
		return null;
	}

	/**
	 * Returns a new map holding only request_id. It returns null when extra is null, has no
	 * request_id, or the lookup throws.
	 */
	public static HashMap pickRequestId(Map extra) {
		try {
			if (extra != null) {
				Object requestId = extra.get("request_id");
				if (requestId != null) {
					HashMap<String, Object> hashMap = new HashMap<>();
					hashMap.put("request_id", requestId);
					return hashMap;
				}
			}

		} catch (Exception exception) {
			return null;
		}
		return null;
	}

	/**
	 * Reads the best eCPM from the mediation manager of whichever of the five ad types the object
	 * is. Any other type, null input, a null ecpm info or a thrown error yields "-1".
	 */
	public static String getBestEcpm(Object object) {
		String ecpm = "-1";
		if (object != null) {
			try {
				MediationAdEcpmInfo ecpmInfo = null;
				if (object instanceof TTRewardVideoAd) {
					ecpmInfo = ((TTRewardVideoAd) object).getMediationManager().getBestEcpm();
				} else if (object instanceof TTFullScreenVideoAd) {
					ecpmInfo = ((TTFullScreenVideoAd) object).getMediationManager().getBestEcpm();
				} else if (object instanceof CSJSplashAd) {
					ecpmInfo = ((CSJSplashAd) object).getMediationManager().getBestEcpm();
				} else if (object instanceof TTNativeExpressAd) {
					ecpmInfo = ((TTNativeExpressAd) object).getMediationManager().getBestEcpm();
				} else if (object instanceof TTFeedAd) {
					ecpmInfo = ((TTFeedAd) object).getMediationManager().getBestEcpm();
				}
				if (ecpmInfo != null) {
					return ecpmInfo.getEcpm();
				}
			} catch (Throwable throwable) {
				LogFactory.getLogger().e("elnoto.AdapterProxy", new ErrorLogMessage(throwable, 4));
			}
		}
		return ecpm;
	}

	/**
	 * Maps a numeric adn id to the name passed to the ad's loss call, e.g. 16 gives "ylh";
	 * unmapped ids give null.
	 */
	public static String adnNameOf(int adnId) {
		switch (adnId) {
			case 21:
				return "bqt";
			case 15:
				return "fan";
			case 19:
				return "kuai";
			case 5:
				return "applovin";
			case 16:
				return "ylh";
			case 11:
				return "admob";
			case 12:
				return "tapjoy";
			case 7:
				return "is";
		}
		return null;
	}

	/**
	 * 解析错误字符串中 "reason:" 后面的数字
	 *
	 * @param errInfo 错误信息字符串
	 * @return 匹配到的数字，否则为空字符串
	 */
	public static String parseLoseReasonCode(String errInfo) {
		// Takes the first digits after "reason:" and optional spaces, e.g. "code 5, reason: 40023"
		// gives "40023". Null, empty or unmatched input returns an empty string.
		try {
			if (!TextUtils.isEmpty(errInfo)) {
				Matcher matcher = Pattern.compile("reason:[\\ ]*(\\d+)").matcher(errInfo);
				if (matcher.find()) {
					return matcher.group(1);
				}
			}

		} catch (Exception e) {
			if (LogFactory.getLogger().isDebug()) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
