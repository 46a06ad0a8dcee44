/*
 * Loads a calretra express (template) native ad: the SDK renders the ad itself and hands over a
 * finished view, which goes out to the callback wrapped as ViewNativeAdData. The timeout follows
 * the adapter's bidding settings as for the self-render loader, and the size comes from the load's
 * ad_key_width and ad_key_height in pixels (none: the template's own size). The SDK's shown and
 * click events go to the loaded ad data, and a failure to the callback.
 */
package bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import base.AdBridge;

import calretra.bridge.ViewNativeAdData;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.velrilio.calretra.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public final class KotlinFunctionBase extends AdBridge implements NativeAdListener {
    public NativeAd nativeAd;
    public ViewNativeAdData adData;

    public KotlinFunctionBase(NativeAdAdapter adapter, NativeAdAdapter listener) {
        super(adapter, listener);
    }

    public void loadAd(Context context, String placementId, Map localExtra, Map serverExtra) {
        adList.clear();
        int timeout = adapter.getBiddingType() != -1 ? adapter.getBidTimeout() : adapter.getLoadTimeout();
        nativeAd = new NativeAd(context, placementId, this, timeout <= 0 ? 5000 : timeout);
        if (adapter.getBiddingType() == 0) {
            nativeAd.setBidResponse(adapter.getHbResponseStr());
        }
        nativeAd.loadAd(sizeDp(context, localExtra, "ad_key_width"), sizeDp(context, localExtra, "ad_key_height"));
    }

    private static int sizeDp(Context context, Map localExtra, String key) {
        Object px = localExtra == null ? null : localExtra.get(key);
        return px == null ? 0 : UIUtils.px2dip(context, NumberUtils.parseInt(px));
    }

    @Override
    public void onAdLoaded(View view) {
        adData = new ViewNativeAdData();
        adData.view = view;
        adData.setExpressAdView(view);
        adData.setIsExpressAd(true);
        adList.add(adData);
        listener.onNativeAdLoadSuccess(adList, nativeAd.getECPM());
    }

    @Override
    public void onAdFailed(int errorCode) {
        listener.onNativeAdFailToLoad(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
    }

    @Override
    public void onAdShown() {
        if (adData != null) {
            adData.callNativeAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (adData != null) {
            adData.callNativeAdClick();
        }
    }

    @Override
    public Object getNativeAd() {
        return nativeAd;
    }

    @Override
    public void sendBiddingNotification(WMBidResult bidResult, HashMap params) {
        if (nativeAd == null || bidResult == null) {
            return;
        }
        if (bidResult.isWin) {
            nativeAd.sendWinNotificationWithInfo(params);
        } else {
            nativeAd.sendLossNotificationWithInfo(params);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adData = null;
        super.destroy();
    }
}
