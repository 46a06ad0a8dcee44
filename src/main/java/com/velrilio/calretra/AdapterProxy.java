/*
 * Connects the BeiZis SDK to the WindMill custom-adapter framework, and holds helpers shared by
 * the interstitial, native and reward adapters. initializeADN reads appId and keeps the custom
 * controller from the global WindMill config. It then pushes the personalized-ads flag, reports
 * init-before, runs BeiZis.init and reports success; an empty appId or any thrown error becomes
 * callInitFail instead. The static buildBiddingToken and buildBidParams fetch a bid token and
 * shape the win or loss data sent back to the SDK.
 */
package com.velrilio.calretra;

import logging.LogMessage;

import calretra.bridge.AdapterCustomController;

import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.BeiZis;
import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.a_2;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class AdapterProxy extends WMCustomAdapterProxy {

    /**
     * Set only in initializeADN, and only when the WindMill config and its custom controller are
     * both non-null; otherwise it keeps its earlier value, which is null on a fresh instance.
     */
    public WMCustomController customController;

    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * 初始化方法体。
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> adConfiguration) {
        try {
            String appId = (String) adConfiguration.get("appId");
            LogFactory.getDebugger().d("calretra.AdapterProxy",
                    new LogMessage(7));

            if (TextUtils.isEmpty(appId)) {
                // The suffix is set on the object returned by copy(), not on ERROR_ADN_INIT
                // itself. The method returns before any BeiZis call.
                TBError error = TBError.ERROR_ADN_INIT.copy();
                error.setMessage(error.getMessage() + "; \u6e20\u9053AppId\u4e3a\u7a7a");
                callInitFail(error.getErrorCode(), error.getMessage());
                return;
            }

            WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
            if(config != null && config.getCustomController() != null){
                this.customController = config.getCustomController();
            }

            LogFactory.getDebugger().d("calretra.AdapterProxy",
                    new LogMessage(8));

            // Pushed before BeiZis.init so the SDK starts with the current personalized setting.
            BeiZis.setSupportPersonalized(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());

            // 初始化前调用
            callInitBefore(null);

            // CustomController
            AdapterCustomController controller = new AdapterCustomController(this);
            // Success is reported as soon as init returns, with no further signal awaited.
            BeiZis.init(context, appId, controller);

            // 初始化成功
            callInitSuccess();

        } catch (Throwable error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }

            // Any Throwable, Errors included, ends as one init failure that stores the throwable's
            // message as the internal message.
            TBError initError = TBError.ERROR_ADN_INIT.copy();
            initError.setMessage(initError.getMessage() + "; \u6e20\u9053\u521d\u59cb\u5316\u5d29\u6e83\u5f02\u5e38");
            initError.setInternalMsg(error.getMessage());
            callInitFail(initError.getErrorCode(), initError.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        try {
            LogFactory.getDebugger().d("calretra.AdapterProxy",
                    new LogMessage(9));

            BeiZis.setSupportPersonalized(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());

        } catch (Exception error) {
            if (LogFactory.getLogger().isDebug()) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Passes the key "token" and the BeiZis bid token for placementId to a_2.o and returns its
     * result. The adapters hand that raw map back as their bidding token.
     */
    public static HashMap buildBiddingToken(Map serverExtra) {
        String placementId = (String) serverExtra.get("placementId");
        String token = BeiZis.getBidToken(placementId);
        return a_2.o("token", token);
    }

    /**
     * A null result gives an empty map. A win with winEcpm 300 gives winPrice 300,
     * highestLossPrice 300 and adnId "other". A loss gives winPrice and adnId "other", plus
     * lossReason "1" whenever loseReason is non-null, whatever that reason is.
     */
    public static HashMap buildBidParams(WMBidResult bidResult) {
        HashMap params = new HashMap();
        if (bidResult == null) {
            return params;
        }
        if (bidResult.isWin) {
            params.put("winPrice", bidResult.winEcpm);
            params.put("highestLossPrice", bidResult.winEcpm);
            params.put("adnId", "other");
        } else {
            params.put("winPrice", bidResult.winEcpm);
            params.put("adnId", "other");
            if (bidResult.loseReason != null) {
                params.put("lossReason", "1");
            }
        }
        return params;


    }
}
