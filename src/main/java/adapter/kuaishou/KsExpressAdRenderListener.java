/*
 * Receives the outcome of KsFeedAd.render for one KsFeedAdData and turns it into the host's
 * render-success or show-error callback.
 */
package adapter.kuaishou;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;

public final class KsExpressAdRenderListener implements KsFeedAd.AdRenderListener {
    public final KsFeedAdData adData;

    public KsExpressAdRenderListener(KsFeedAdData adData) {
        this.adData = adData;
    }

    @Override
    public final void onAdRenderFailed(int code, String message) {
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        // The SDK code and message go only into the text: code 5 with message "x" appends ";
        // onAdRenderFailed: 5; x", while the error code stays that of ERROR_ADN_SHOW.
        error.setMessage(error.getMessage() + String.format("; onAdRenderFailed: %d; %s", code, message));
        WMAdapterError adapterError = new WMAdapterError(error.getErrorCode(), error.getMessage());
        this.adData.callNativeAdShowError(adapterError);
    }

    @Override
    public final void onAdRenderSuccess(View view) {
        KsFeedAdData data = this.adData;
        // A null view is still reported as success, with a size of 0 by 0.
        if (view != null) {
            float width = (float)view.getMeasuredWidth();
            float height = (float)view.getMeasuredHeight();
            data.callNativeAdRenderSuccess(view, width, height);
        } else {
            data.callNativeAdRenderSuccess(null, 0.0F, 0.0F);
        }
    }
}
