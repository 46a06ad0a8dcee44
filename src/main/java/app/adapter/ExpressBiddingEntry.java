/*
 * The native ad data of one csj template (express) ad, for a feed or a draw placement. It reports
 * the ad's render result, impression and clicks as native ad events: render() asks the SDK to
 * render the ad, and the rendered view becomes the ad's express view. The dislike dialog reports
 * through the same callback as the self-rendered ads; destroy releases the SDK ad.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velrilio.csj.AdapterProxy;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class ExpressBiddingEntry extends WMCustomNativeAdData implements TTNativeExpressAd.ExpressAdInteractionListener {
    public TTNativeExpressAd expressAd;

    public ExpressBiddingEntry(TTNativeExpressAd ad, boolean draw) {
        expressAd = ad;
        setIsExpressAd(true);
        setIsNativeDrawAd(draw);
        ad.setExpressInteractionListener(this);
    }

    @Override
    public Object getOriginNativeAdData() {
        return expressAd;
    }

    @Override
    public void render() {
        if (expressAd != null) {
            expressAd.render();
        }
    }

    @Override
    public void bindDislikeDialog(Activity activity) {
        if (expressAd != null && activity != null) {
            expressAd.setDislikeCallback(activity, new DislikeCallback(this));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        callNativeAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        callNativeAdShow();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() + String.format("; onRenderFail: %d; %s", code, message));
        callNativeAdShowError(new WMAdapterError(error.getErrorCode(), AdapterProxy.extractReasonCode(message), error.getMessage()));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        setExpressAdView(view);
        callNativeAdRenderSuccess(view, width, height);
    }
}
