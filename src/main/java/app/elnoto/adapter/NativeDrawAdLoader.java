/*
 * Loads draw-style feed ads through TTAdNative and wraps each express result as a NativeDrawAdData
 * for the windmill native pipeline. loadAd empties the inherited adList, sizes the request from
 * the screen or from dp overrides in the map, and registers this object as the SDK callback. The
 * SDK then calls onDrawFeedAdLoad or onError, and each reports its result to loadListener.
 * reportWin, reportLoss and getOriginAd all act only on the first entry of adList, so they do
 * something only after a successful load. clear nulls the listener and adapter and empties the
 * list, so later SDK callbacks reach no caller.
 */
package app.elnoto.adapter;

import android.content.Context;

import app.adapter.ErrorLogMessage;
import app.adapter.LoadedListLogValue;
import app.adapter.PointLogMessage;
import app.errors.CommonUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.velrilio.elnoto.AdapterProxy;
import com.velrilio.elnoto.NativeAdAdapter;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.common.util.UIUtils;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.models.BidPrice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class is its own DrawFeedAdListener, so the instance passed to loadDrawFeedAd is the one
 * that receives onDrawFeedAdLoad or onError.
 */
public final class NativeDrawAdLoader extends NativeAdLoaderBase implements TTAdNative.DrawFeedAdListener {
    public NativeDrawAdLoader(NativeAdAdapter nativeAdAdapter,
                       NativeAdAdapter callbackAdapter) {
        super(nativeAdAdapter, callbackAdapter);
    }

    @Override
    public final void reportWin(double price) {
        ArrayList arrayList = adList;
        // Only the first loaded ad takes part in bidding. A null or empty list means nothing
        // loaded, and the win notice is dropped.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // The cast relies on onDrawFeedAdLoad adding only NativeDrawAdData entries, whose origin
        // object is the TTDrawFeedAd they wrap.
        TTDrawFeedAd tTDrawFeedAd = (TTDrawFeedAd) ((WMCustomNativeAdData) arrayList.get(0)).getOriginNativeAdData();
        if (tTDrawFeedAd != null) {
            tTDrawFeedAd.win(price);
        }
    }

    @Override
    public final Object getOriginAd() {
        ArrayList arrayList = adList;
        if (arrayList == null || arrayList.isEmpty() || arrayList.get(0) == null) {
            return null;
        }
        return ((WMCustomNativeAdData) arrayList.get(0)).getOriginNativeAdData();
    }

    @Override
    public final void loadAd(AdSlot.Builder builder, TTAdNative tTAdNative, Context context, Map localExtra, Map serverExtra) {
        // onDrawFeedAdLoad appends to this same list, so clearing it first keeps an earlier load's
        // ads out of this load's result.
        adList.clear();
        // Full-screen pixels are the default when localExtra is null or holds no nonzero override.
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        try {
            if (localExtra != null) {
                Object widthValue = localExtra.get("ad_key_width");
                // A value of 0 counts as unset. A nonzero value is read as dp and converted to
                // pixels by UIUtils.dp2px. A non-Integer value throws ClassCastException, which
                // the catch below handles.
                if (widthValue != null && ((Integer) widthValue).intValue() != 0) {
                    widthPixels = UIUtils.dp2px(context, NumberUtils.parseInt(String.valueOf(widthValue)).intValue());
                }
                Object heightValue = localExtra.get("ad_key_height");
                if (heightValue != null && ((Integer) heightValue).intValue() != 0) {
                    heightPixels = UIUtils.dp2px(context, NumberUtils.parseInt(String.valueOf(heightValue)).intValue());
                }
            }
        } catch (Exception e) {
            LogFactory.getLogger().e("elnoto.GroNativeAdNormalAd", new ErrorLogMessage(e, 5));
            // On any failure both sizes go back to the screen size, so a custom width is never
            // paired with a half-applied height.
            widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        }
        builder.setImageAcceptedSize(widthPixels, heightPixels);
        // Passing this registers the loader as the receiver for the result of this request.
        tTAdNative.loadDrawFeedAd(builder.build(), this);
    }

    @Override
    public final void onDrawFeedAdLoad(List list) {
        LogFactory.getLogger().d("elnoto.GroNativeAdNormalAd", new LoadedListLogValue(list, 9));
        BidPrice bidPrice = null;
        // A null or empty result is reported as an ERROR_ADN_LOAD failure. Working on a copy
        // leaves the shared constant's message unchanged. With no listener the result is dropped
        // silently.
        if (list == null || list.isEmpty()) {
            if (loadListener != null) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                // The message is built from applyInternalCode's builder, then the original error
                // message, then the reason text.
                tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": 加载回调的参数广告对象/列表为空").toString());
                loadListener.onNativeAdFailToLoad(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TTDrawFeedAd tTDrawFeedAd = (TTDrawFeedAd) list.get(i);
            MediationNativeManager mediationManager = tTDrawFeedAd.getMediationManager();
            boolean isExpress = false;
            // isExpress is looked up reflectively; any failure counts as a non-express ad
            try {
                Method declaredMethod = mediationManager.getClass().getMethod("isExpress");
                if (declaredMethod != null) {
                    isExpress = ((Boolean) declaredMethod.invoke(mediationManager)).booleanValue();
                }
            } catch (Exception ignored) {
            }
            // Only express ads are kept. Other entries are skipped silently, so a list with no
            // express ads ends in the empty-list failure below.
            if (mediationManager != null && isExpress) {
                // bidPrice is replaced on every kept ad, so the reported price comes from the last
                // express ad in the list.
                bidPrice = new BidPrice(AdapterProxy.getBestEcpm(tTDrawFeedAd));
                NativeDrawAdData nativeDrawAdData = new NativeDrawAdData();
                nativeDrawAdData.drawAd = tTDrawFeedAd;
                // The SDK interaction type maps to windmill values: 2, 3 and 5 give 2, 4 gives 1,
                // anything else gives 0. For example, 5 misses the first two tests, fails the != 5
                // test and reaches the final else, which sets 2.
                int interactionType = tTDrawFeedAd.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    nativeDrawAdData.setInteractionType(2);
                } else if (interactionType == 4) {
                    nativeDrawAdData.setInteractionType(1);
                } else if (interactionType != 5) {
                    nativeDrawAdData.setInteractionType(0);
                } else {
                    nativeDrawAdData.setInteractionType(2);
                }
                // The image mode maps as follows: 2 gives 1, 3 and 16 give 2, 4 gives 3, 5 and 15
                // give 4, anything else gives 0. For example, 16 passes != 3, misses 4 and 5/15,
                // fails != 16 and lands on 2.
                int imageMode = tTDrawFeedAd.getImageMode();
                if (imageMode == 2) {
                    nativeDrawAdData.setAdPatternType(1);
                } else if (imageMode != 3) {
                    if (imageMode == 4) {
                        nativeDrawAdData.setAdPatternType(3);
                    } else if (imageMode == 5 || imageMode == 15) {
                        nativeDrawAdData.setAdPatternType(4);
                    } else if (imageMode != 16) {
                        nativeDrawAdData.setAdPatternType(0);
                    } else {
                        nativeDrawAdData.setAdPatternType(2);
                    }
                } else {
                    nativeDrawAdData.setAdPatternType(2);
                }
                nativeDrawAdData.setIsNativeDrawAd(true);
                nativeDrawAdData.setIsExpressAd(true);
                tTDrawFeedAd.setCanInterruptVideoPlay(true);
                // The express view is taken from the SDK ad at load time and stored on the wrapper
                // before any render call.
                nativeDrawAdData.setExpressAdView(tTDrawFeedAd.getAdView());
                tTDrawFeedAd.setDrawVideoListener(new EmptyDrawVideoListener());
                // Kind 1 makes NativeRenderListener treat its data as a NativeDrawAdData when it
                // forwards show, click and render events.
                tTDrawFeedAd.setExpressRenderListener(new NativeRenderListener(nativeDrawAdData, 1));
                adList.add(nativeDrawAdData);
            }
        }
        ArrayList arrayList = adList;
        if (arrayList.isEmpty()) {
            if (loadListener != null) {
                TBError tbError = TBError.ERROR_ADN_LOAD.copy();
                tbError.setMessage(CommonUtils.applyInternalCode(tbError, 143).append(tbError.getMessage()).append(": nativeAdDataList is null").toString());
                loadListener.onNativeAdFailToLoad(new WMAdapterError(tbError.getErrorCode(), tbError.getExtraErrorCode(), tbError.getMessage()));
                return;
            }
            return;
        }
        // On success the live adList itself goes to the listener, together with the last express
        // ad's bid price.
        NativeAdLoadListener nativeAdLoadListener = loadListener;
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.onNativeAdLoadSuccess(arrayList, bidPrice);
        }
    }

    @Override
    public final void onError(int code, String msg) {
        LogFactory.getLogger().d("elnoto.GroNativeAdNormalAd", new PointLogMessage(code, msg, 11));
        if (loadListener != null) {
            // The SDK code is passed through unchanged, and the extra code is derived from msg by
            // AdapterProxy.parseLoseReasonCode.
            loadListener.onNativeAdFailToLoad(new WMAdapterError(code, AdapterProxy.parseLoseReasonCode(msg), msg));
        }
    }

    @Override
    public final void reportLoss(double price, String reason, String adId) {
        TTClientBidding tTClientBidding;
        ArrayList arrayList = adList;
        // The same first-entry rule as reportWin applies: with no loaded draw ad, the loss notice
        // is dropped.
        if (arrayList == null || arrayList.isEmpty() || (tTClientBidding = (TTDrawFeedAd) ((WMCustomNativeAdData) arrayList.get(0)).getOriginNativeAdData()) == null) {
            return;
        }
        tTClientBidding.loss(price, reason, adId);
    }

    @Override
    public final void clear() {
        // Whatever their earlier values, loadListener and adapter both end up null here. Load
        // callbacks arriving afterwards find no listener and return.
        NativeAdLoadListener nativeAdLoadListener = loadListener;
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener = null;
        }
        loadListener = nativeAdLoadListener;
        NativeAdAdapter nativeAdAdapter = adapter;
        if (nativeAdAdapter != null) {
            nativeAdAdapter = null;
        }
        adapter = nativeAdAdapter;
        // The wrappers are removed from the list but not destroyed here.
        adList.clear();
    }
}
