/*
 * Bridges a third-party native unified ad into the mediation adapter. loadAd builds the ad with a
 * timeout taken from the adapter's bidding settings, gives it a listener bound to this bridge and
 * the context, and starts the load. Any failure during that setup is reported to the adapter's
 * listener as a load error. The created ad stays in nativeAd, so bidding notifications and resume
 * act on it. destroy clears nativeAd and adData, after which those calls do nothing because each
 * one checks nativeAd for null first.
 */
package calretra.bridge;

import android.app.Activity;
import android.content.Context;

import app.errors.CommonUtils;
import base.AdBridge;

import com.beizi.fusion.NativeUnifiedAd;
import com.velrilio.calretra.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public final class BzNativeUnifiedAd extends AdBridge {
    public BzNativeUnifiedAdData adData;
    public NativeUnifiedAd nativeAd;

    @Override
    public final void destroy() {
        // The ad's own destroy runs before the reference is dropped. Once the field is null,
        // getNativeAd returns null and sendBiddingNotification and onActivityResumed do nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (adData != null) {
            adData = null;
        }
        // super.destroy runs only after this bridge's own fields are cleared.
        super.destroy();
    }

    @Override
    public final Object getNativeAd() {
        return this.nativeAd;
    }

    public final void loadAd(Context context, String unitId, Map localExtra, Map serverExtra) {
        // If the adapter is null, the method does nothing: no ad is created and no failure is
        // reported.
        WMCustomBaseAdapter baseAdapter = adapter;
        if (baseAdapter != null) {
            try {
                adList.clear();
                // A bidding type other than -1 uses the bid timeout; -1 uses the plain load
                // timeout. For example, bidding type 0 with a bid timeout of 3000 gives 3000,
                // while a timeout of 0 or less falls back to 5000.
                int loadTimeout = baseAdapter.getBiddingType() != -1 ? baseAdapter.getBidTimeout() : baseAdapter.getLoadTimeout();
                if (loadTimeout <= 0) {
                    loadTimeout = WMCustomBaseAdapter.DEFAULT_TIMEOUT;
                }
                LogFactory.getLogger().i("calretra.BzNativeUnifiedAd", new ErrorStatusLog(loadTimeout, 1));
                // The listener receives this bridge and the context, and the chosen timeout is
                // passed straight through.
                NativeUnifiedAd nativeUnifiedAd = new NativeUnifiedAd(context, unitId, new BzNativeAdListener(this, context), loadTimeout, 3);
                // The ad is stored before setBidResponse and loadAd are called. If either of those
                // throws, nativeAd already points at the new instance.
                this.nativeAd = nativeUnifiedAd;
                // Only bidding type 0 hands the adapter's bid response string to the ad before
                // loading. Other types load without it.
                if (baseAdapter.getBiddingType() == 0) {
                    nativeUnifiedAd.setBidResponse(baseAdapter.getHbResponseStr());
                }
                // The logo setting is applied before loadAd, so it is already in place when the
                // load starts.
                this.nativeAd.setHideAdLogo(true);
                this.nativeAd.loadAd();
            } catch (Throwable th) {
                if (listener != null) {
                    // The constant is copied, so setting the message changes only this instance
                    // and not the shared ERROR_ADN_LOAD.
                    TBError error = TBError.ERROR_ADN_LOAD.copy();
                    // The message is built from an internal-code prefix for 142, then the original
                    // error message, a fixed note, and finally the throwable's message.
                    error.setMessage(CommonUtils.applyInternalCode(error, 142).append(error.getMessage()).append(": 调用三方 load 方法异常崩溃: ").append(th.getMessage()).toString());
                    listener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                }
            }
        }
    }

    @Override
    public final void sendBiddingNotification(WMBidResult bidResult, HashMap map) {
        // The field is read into a local once, so a concurrent destroy cannot null it between the
        // check and the call.
        NativeUnifiedAd nativeUnifiedAd = this.nativeAd;
        if (nativeUnifiedAd == null || bidResult == null) {
            return;
        }
        // The same extra map goes to whichever notification matches the result, win or loss.
        if (bidResult.isWin) {
            nativeUnifiedAd.sendWinNotificationWithInfo(map);
        } else {
            nativeUnifiedAd.sendLossNotificationWithInfo(map);
        }
    }

    /**
     * Nothing needs to happen on pause; only resume is forwarded to the ad.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        NativeUnifiedAd nativeUnifiedAd = this.nativeAd;
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
    }

    /**
     * Both adapter arguments are handed unchanged to AdBridge, which holds them as the adapter and
     * listener this class reads.
     */
    public BzNativeUnifiedAd(NativeAdAdapter adapter, NativeAdAdapter other) {
        super(adapter, other);
    }
}
