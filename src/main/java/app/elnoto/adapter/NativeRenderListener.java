/*
 * Forwards express-render callbacks from the mediation SDK to one wrapped ad data object, choosing
 * its concrete type by adKind. Kind 0 means adData is a NativeFeedAdData, and any other value
 * means a NativeDrawAdData, as NativeDrawAdLoader passes with kind 1. If the kind does not match
 * the real object, the first callback throws ClassCastException.
 */
package app.elnoto.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.velrilio.elnoto.AdapterProxy;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class NativeRenderListener implements MediationExpressRenderListener {
    public final int adKind;
    public final WMCustomNativeAdData adData;

    public NativeRenderListener(WMCustomNativeAdData adData, int adKind) {
        this.adKind = adKind;
        this.adData = adData;
    }

    @Override
    public final void onAdClick() {
        switch (adKind) {
            case 0:
                ((NativeFeedAdData) adData).callNativeAdClick();
                return;
            default:
                ((NativeDrawAdData) adData).callNativeAdClick();
                return;
        }
    }

    @Override
    public final void onAdShow() {
        switch (adKind) {
            case 0:
                ((NativeFeedAdData) adData).callNativeAdShow();
                return;
            default:
                ((NativeDrawAdData) adData).callNativeAdShow();
                return;
        }
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        switch (adKind) {
            case 0: {
                // A copy of ERROR_ADN_SHOW is used so the shared constant stays unchanged. For
                // example, code 101 with msg "timeout" appends "; onRenderFail: 101; timeout".
                TBError copy = TBError.ERROR_ADN_SHOW.copy();
                copy.setMessage(copy.getMessage() + String.format("; onRenderFail: %d; %s", code, msg));
                ((NativeFeedAdData) adData).callNativeAdShowError(new WMAdapterError(copy.getErrorCode(), AdapterProxy.parseLoseReasonCode(msg), copy.getMessage()));
                return;
            }
            default: {
                TBError copy = TBError.ERROR_ADN_SHOW.copy();
                copy.setMessage(copy.getMessage() + String.format("; onAdRenderFail: %d; %s", code, msg));
                ((NativeDrawAdData) adData).callNativeAdShowError(new WMAdapterError(copy.getErrorCode(), copy.getMessage()));
                return;
            }
        }
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height, boolean fail) {
        switch (adKind) {
            case 0: {
                NativeFeedAdData nativeFeedAdData = (NativeFeedAdData) adData;
                // With no view passed in, the feed ad's own view is used at its measured size. If
                // that view is also missing, the event becomes a show error instead of a render
                // success.
                if (view == null) {
                    // fall back to the ad's own view when none is passed in
                    View adView = nativeFeedAdData.feedAd.getAdView();
                    if (adView != null) {
                        nativeFeedAdData.callNativeAdRenderSuccess(adView, adView.getMeasuredWidth(), adView.getMeasuredHeight());
                        return;
                    }
                    TBError copy = TBError.ERROR_ADN_SHOW.copy();
                    copy.setMessage(copy.getMessage() + "; onRenderFail view is null");
                    nativeFeedAdData.callNativeAdShowError(new WMAdapterError(copy.getErrorCode(), copy.getMessage()));
                    return;
                }
                nativeFeedAdData.callNativeAdRenderSuccess(view, width, height);
                return;
            }
            default:
                ((NativeDrawAdData) adData).callNativeAdRenderSuccess(view, width, height);
                return;
        }
    }
}
