/*
 * Connects the Sigmob SDK to the WindMill custom-adapter framework, and holds the helpers the
 * interstitial, reward and native adapters share. initializeADN reads appId (and the optional appKey), keeps the
 * custom controller of the global WindMill config, pushes the personalized-ads flag, reports
 * init-before and starts the SDK with a ProxyCustomController that answers its privacy questions
 * from that controller. The static helpers fetch a bid token, shape the win or loss data sent back
 * to the SDK, build the ext options of a request and read the SDK's options of a loaded ad.
 */
package com.velrilio.sigmob;

import app.adapter.express.ApiLookup;
import app.adapter.express.MapLogMessage;
import app.adapter2.ProxyCustomController;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAds;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdapterProxy extends WMCustomAdapterProxy {

    public static final String logTag = "sigmob.AdapterProxy";

    /**
     * The app's privacy controller from the WindMill config; null until initializeADN finds one,
     * and then ProxyCustomController answers from the base class defaults.
     */
    public WMCustomController customController;

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> adConfiguration) {
        try {
            String appId = (String) adConfiguration.get("appId");
            String appKey = (String) adConfiguration.get("appKey");
            LogFactory.getDebugger().d(logTag, new ApiLookup(appId, 17));

            if (TextUtils.isEmpty(appId)) {
                TBError error = TBError.ERROR_ADN_INIT.copy();
                error.setMessage(error.getMessage() + "; 渠道AppId为空");
                callInitFail(error.getErrorCode(), error.getMessage());
                return;
            }

            WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
            if (config != null && config.getCustomController() != null) {
                this.customController = config.getCustomController();
            }

            WindAds.sharedAds().setPersonalizedAdvertisingOn(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());

            callInitBefore(null);

            if (WindAds.sharedAds().startWithOptions(context, appId, appKey, new ProxyCustomController(this))) {
                callInitSuccess();
            } else {
                TBError error = TBError.ERROR_ADN_INIT.copy();
                error.setMessage(error.getMessage() + "; 渠道初始化失败");
                callInitFail(error.getErrorCode(), error.getMessage());
            }
        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }
            TBError initError = TBError.ERROR_ADN_INIT.copy();
            initError.setMessage(initError.getMessage() + "; 渠道初始化崩溃异常");
            initError.setInternalMsg(error.getMessage());
            callInitFail(initError.getErrorCode(), initError.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        WindAds.sharedAds().setPersonalizedAdvertisingOn(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
    }

    /**
     * {"token": the SDK's bid token for the placement in requestInfo}; the token is null before
     * the SDK is started.
     */
    public static Map<String, String> createBiddingToken(Context context, Map<String, Object> tkInfo, Map<String, Object> requestInfo) {
        String token = WindAds.sharedAds().getBidToken((String) requestInfo.get("placementId"));
        LogFactory.getLogger().d(logTag, new ApiLookup(token, 18));
        Map<String, String> result = new HashMap<>();
        result.put("token", token);
        return result;
    }

    /**
     * A win carries the winning price and the best losing one; a loss carries the winner's price,
     * its network and why this bid lost. Prices are in CNY.
     */
    public static Map<String, Object> castBiddingInfo(WMBidResult bidResult) {
        Map<String, Object> info = new HashMap<>();
        info.put(WindAds.PRICE, bidResult.winEcpm);
        info.put(WindAds.CURRENCY, "CNY");
        if (bidResult.isWin) {
            info.put(WindAds.HIGHEST_LOSS_PRICE, bidResult.lossEcpm);
        } else {
            info.put(WindAds.ADN_ID, String.valueOf(bidResult.adn));
            info.put(WindAds.LOSS_REASON, String.valueOf(bidResult.loseReason == null ? WMBidResult.LoseReason.OTHER : bidResult.loseReason));
        }
        LogFactory.getLogger().d(logTag, new MapLogMessage(info, 5));
        return info;
    }

    /**
     * The SDK's options of a loaded ad as a map, or an empty map when it gave none.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMediaExtraOption(Object saasOptions) {
        return saasOptions instanceof Map ? new HashMap<>((Map<String, Object>) saasOptions) : Collections.<String, Object>emptyMap();
    }

    /**
     * The ext options a request carries: which adapter asks, and how it bids.
     */
    public static Map<String, Object> createExtOptions(String tag, WMCustomBaseAdapter adapter) {
        Map<String, Object> options = new HashMap<>();
        options.put("adapter", tag);
        options.put("biddingType", adapter.getBiddingType());
        LogFactory.getLogger().d(logTag, new MapLogMessage(options, 4));
        return options;
    }

    public static String getInitLog(String appId) {
        return "initializeADN appId: " + appId;
    }

    public static String getBiddingTokenLog(String token) {
        return "getBiddingToken: " + token;
    }

    public static String getExtOptionsLog(Map options) {
        return "createExtOptions: " + options;
    }

    public static String getBiddingInfoLog(Map info) {
        return "castBiddingInfo: " + info;
    }

    public static String getSensorStatusLog(WMCustomController controller) {
        return "sigmob getSensorStatus: " + controller.isCanUseSensor();
    }
}
