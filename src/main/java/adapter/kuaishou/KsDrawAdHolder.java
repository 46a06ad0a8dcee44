/*
 * Loads Kuaishou draw ads and wraps each one as a KsDrawAdData item for a native adapter. loadAd
 * keeps the caller's context weakly and starts the request. onDrawAdLoad wraps every non-null ad,
 * copying its interaction and material type and building its view with that context. It then
 * reports the items and a batch price to loadListener. Request ids and bid results are taken
 * from the stored items afterwards, and clear() releases the items, the adapters and the context
 * reference.
 */
package adapter.kuaishou;

import android.content.Context;

import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.bidding.BannerLogMessage;
import app.errors.CommonUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.velrilio.kuaishou.AdapterProxy;
import com.velrilio.kuaishou.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class KsDrawAdHolder extends NativeAdHolder implements KsLoadManager.DrawAdListener {
    /**
     * Held weakly so that a pending load does not keep an Activity alive. The context may already
     * be gone when the ads arrive.
     */
    public WeakReference contextRef;

    public KsDrawAdHolder(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        super(adapter, loadListener);
    }

    @Override
    public void clear() {
        super.clear();
        WeakReference weakReference = this.contextRef;
        if (weakReference != null) {
            weakReference.clear();
            // Nulling the field, and not only the referent, lets onDrawAdLoad see no context at
            // all after clear().
            this.contextRef = null;
        }
    }

    @Override
    public Map getRequestId() {
        ArrayList arrayList = this.adItems;
        // Returns an empty map before any ad has loaded; otherwise it takes the request id from
        // the first item's extra info.
        if (arrayList == null || arrayList.isEmpty()) {
            return Collections.EMPTY_MAP;
        }
        return AdapterProxy.getRequestId(((KsDrawAdData) arrayList.get(0)).drawAd.getMediaExtraInfo());
    }

    @Override
    public void loadAd(KsScene.Builder builder, Context context, Map extras, Map params) {
        // The context is stored before the request starts, so it is in place when onDrawAdLoad
        // builds the ad views.
        this.contextRef = new WeakReference<>(context);
        KsAdSDK.getLoadManager().loadDrawAd(builder.build(), this);
    }

    @Override
    public void notifyBidResult(WMBidResult result) {
        ArrayList arrayList = this.adItems;
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // Every stored ad is notified in order, but the loop returns at the first item whose draw
        // ad is null, so later items are not notified.
        for (int i = 0; i < arrayList.size(); i++) {
            KsDrawAd ksDrawAd = ((KsDrawAdData) arrayList.get(i)).drawAd;
            if (ksDrawAd == null) {
                return;
            }
            AdapterProxy.notifyBiddingResult(result, new BannerLogMessage(ksDrawAd, 19));
        }
    }

    @Override // com.kwad.sdk.api.KsLoadManager.DrawAdListener
    public void onDrawAdLoad(List list) {
        LogFactory.getLogger().i("kuaishou.KsNativeAdDraw", new LoadedListLogValue(list, 13));
        if (list != null && !list.isEmpty()) {
            int i = 0;
            int firstEcpm = 0;
            while (i < list.size()) {
                KsDrawAd ksDrawAd = (KsDrawAd) list.get(i);
                if (ksDrawAd != null) {
                    // the first ad's eCPM is reported as the price of the whole batch
                    if (firstEcpm == 0) {
                        firstEcpm = ksDrawAd.getECPM();
                    }
                    // Each ad's own eCPM is fed back to it as its bid price.
                    ksDrawAd.setBidEcpm(ksDrawAd.getECPM(), 0L);
                    WeakReference weakReference = this.contextRef;
                    Context context = weakReference != null ? (Context) weakReference.get() : null;
                    KsDrawAdData ksDrawAdData = new KsDrawAdData();
                    ksDrawAdData.drawAd = ksDrawAd;
                    ksDrawAdData.contextRef = new WeakReference(context);
                    ksDrawAdData.setIsExpressAd(true);
                    ksDrawAdData.setIsNativeDrawAd(true);
                    // Interaction types 1 and 2 are copied as-is; any other value is stored as 0.
                    if (ksDrawAd.getInteractionType() == 1) {
                        ksDrawAdData.setInteractionType(1);
                    } else if (ksDrawAd.getInteractionType() == 2) {
                        ksDrawAdData.setInteractionType(2);
                    } else {
                        ksDrawAdData.setInteractionType(0);
                    }
                    // Material 2 maps to pattern 2 and 3 to 3, materials 1 and 8 both map to 4,
                    // and anything else maps to 0.
                    if (ksDrawAd.getMaterialType() == 2) {
                        ksDrawAdData.setAdPatternType(2);
                    } else if (ksDrawAd.getMaterialType() == 3) {
                        ksDrawAdData.setAdPatternType(3);
                    } else if (ksDrawAd.getMaterialType() == 1 || ksDrawAd.getMaterialType() == 8) {
                        ksDrawAdData.setAdPatternType(4);
                    } else {
                        ksDrawAdData.setAdPatternType(0);
                    }
                    // The listener is bound to this item, so the item's own events can be routed
                    // to it.
                    ksDrawAd.setAdInteractionListener(new KsDrawAdInteractionListener(ksDrawAdData));
                    ksDrawAdData.setExpressAdView(ksDrawAd.getDrawView(context));
                    this.adItems.add(ksDrawAdData);
                }
                i++;
            }
            // Success goes only to loadListener; if it is null, the loaded items stay in
            // adItems and no one is told.
            NativeAdLoadListener nativeAdLoadListener = this.loadListener;
            if (nativeAdLoadListener != null) {
                nativeAdLoadListener.onNativeAdLoadSuccess(this.adItems, String.valueOf(firstEcpm));
                return;
            }
            return;
        }
        // An empty or null list becomes an ERROR_ADN_LOAD copy with internal code 143, reported
        // only to loadListener.
        NativeAdAdapter nativeAdAdapter = this.loadListener;
        if (nativeAdAdapter != null) {
            TBError copy = TBError.ERROR_ADN_LOAD.copy();
            copy.setMessage(CommonUtils.applyInternalCode(copy, 143).append(copy.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
            nativeAdAdapter.onNativeAdFailToLoad(new WMAdapterError(copy.getErrorCode(), copy.getExtraErrorCode(), copy.getMessage()));
        }
    }

    @Override // com.kwad.sdk.api.KsLoadManager.DrawAdListener
    public void onError(int code, String msg) {
        LogFactory.getLogger().i("kuaishou.KsNativeAdDraw", new PointLogMessage(code, msg, 18));
        NativeAdLoadListener nativeAdLoadListener = this.loadListener;
        if (nativeAdLoadListener != null) {
            // The SDK's code and message are forwarded unchanged; nothing is reported when
            // loadListener is null.
            nativeAdLoadListener.onNativeAdFailToLoad(new WMAdapterError(code, msg));
        }
    }
}
