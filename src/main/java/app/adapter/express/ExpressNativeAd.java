/*
 * Wraps an already rendered express ad view as native ad data for the mediation layer. render and
 * destroy are forwarded to the view, and the view's video callbacks arrive here. Only a video
 * error produces output: it becomes a show-error adapter error reported through
 * callNativeAdVideoError, and every other media callback is ignored. The public expressAdView
 * field must be assigned by the creator before render has any effect.
 */
package app.adapter.express;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public final class ExpressNativeAd extends WMCustomNativeAdData implements NativeExpressMediaListener {

    /**
     * Null before assignment and after destroy. Every method checks for null, so calls made after
     * destroy do nothing.
     */
    public NativeExpressADView expressAdView;

    @Override
    public final Object getOriginNativeAdData() {
        return expressAdView;
    }

    @Override
    public final void render() {
        if (expressAdView != null) {
            expressAdView.render();
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (expressAdView != null) {
            // The download-confirm listener is detached before the view is destroyed. Nulling the
            // field makes a second destroy call skip this block.
            expressAdView.setDownloadConfirmListener(null);
            expressAdView.destroy();
            expressAdView = null;
        }
    }

    @Override
    public final void onVideoReady(NativeExpressADView view, long currentDuration) {
    }

    @Override
    public final void onVideoInit(NativeExpressADView view) {
    }

    @Override
    public final void onVideoLoading(NativeExpressADView view) {
    }

    @Override
    public final void onVideoPageOpen(NativeExpressADView view) {
    }

    @Override
    public final void onVideoPageClose(NativeExpressADView view) {
    }

    @Override
    public final void onVideoError(NativeExpressADView view, AdError tbError) {
        // The message is built from the ERROR_ADN_SHOW template. For example, channel code 3 with
        // message "timeout" appends "; onVideoError: 3; timeout". A null channel error appends
        // only "; onVideoError".
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() +
                (tbError == null ? "; onVideoError" :
                        String.format("; onVideoError: %d; %s", tbError.getErrorCode(), tbError.getErrorMsg())
                ));
        callNativeAdVideoError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }
}
