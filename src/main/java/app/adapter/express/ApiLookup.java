/*
 * Wraps one string so it can serve three roles: a log value, a PointHelper extra provider and an
 * ad.a_2 callback. get() either formats the string into a fixed log line (types 0 to 2) or passes
 * it unchanged to a static helper picked by type. getExtra and onAddExtra always use the string
 * and ignore the type.
 */
package app.adapter.express;

import com.sigmob.sdk.base.common.ad;
import com.velrilio.sdk.base.WMSDKConfig;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.Preconditions;
import com.velrilio.sdk.host.PluginManager;
import com.velrilio.sdk.host.internal.PluginUpdater;
import com.velrilio.sdk.host.internal.PointHelper;
import com.velrilio.sdk.host.spec.ProxyActivity;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.release.g0_2;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sigmob.AdapterProxy;
import com.velrilio.sigmob.InterstitialAdAdapter;
import com.velrilio.sigmob.RewardAdAdapter;
import com.velrilio.sigmob.SplashAdAdapter;

import java.util.Map;

public final class ApiLookup implements LogFactory.ILazyValue, PointHelper.ExtraListener, ad.a_2 {
    public final int type;

    public final String value;

    public ApiLookup(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public Object get() {
        // Types 9 and 15 have no case, so like every other unlisted value they reach the default
        // branch. For example, type 9 returns SplashAdAdapter.getLoadSuccessLog(value), the same as type 22.
        switch (type) {
            case 0:
                // DownloadConfirmDialog.loadAppUrl uses type 0 to log the URL it is about to load.
                return "download confirm load url:" + value;
            case 1:
                return " json " + value;
            case 2:
                return "onNativeAdLoadSuccess: " + value;
            case 3:
                // From this case on, the result is whatever the chosen helper returns for value.
                return WMSDKConfig.removeIdsFilterMessage(value);
            case 4:
                return Preconditions.d(value);
            case 5:
                return Preconditions.c(value);
            case 6:
                return Preconditions.a(value);
            case 7:
                return Preconditions.b(value);
            case 8:
                return PluginManager.extractedSoMessage(value);
            case 10:
                return PluginUpdater.CoreFetchRequest.describeDisabledVersion(value);
            case 11:
                return ProxyActivity.c(value);
            case 12:
                return WMInterstitialAd.a(value);
            case 13:
                return g0_2.a(value);
            case 14:
                return WMRewardAd.a(value);
            case 16:
                return WMSplashAd.a(value);
            case 17:
                return AdapterProxy.getInitLog(value);
            case 18:
                return AdapterProxy.getBiddingTokenLog(value);
            case 19:
                return InterstitialAdAdapter.getBiddingPriceSuccessLog(value);
            case 20:
                return RewardAdAdapter.getLoadSuccessLog(value);
            case 21:
                return RewardAdAdapter.getPreLoadSuccessLog(value);
            default:
                return SplashAdAdapter.getLoadSuccessLog(value);
        }
    }

    @Override
    public Map getExtra() {
        // Returns the map built from value, whatever type this instance was created with.
        return PluginUpdater.buildFetchParams(value);
    }

    @Override
    public void onAddExtra(Object entity) {
        // Hands the entity and value to the helper; nothing is returned or stored here.
        com.sigmob.sdk.newInterstitial.f.d(entity, value);
    }
}
