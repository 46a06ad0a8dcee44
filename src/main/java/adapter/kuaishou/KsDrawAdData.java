/*
 * Wraps one KsDrawAd as custom native ad data for the host framework. render asks the SDK for the
 * draw view using the stored weak context and always reports render success: with the view and its
 * measured size, or with a null view and zero size. destroy drops the ad and the context, so later
 * render and mute calls do nothing.
 */
package adapter.kuaishou;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class KsDrawAdData extends WMCustomNativeAdData {
    public KsDrawAd drawAd;
    /**
     * Must be set while drawAd is non-null, because render dereferences it without a null check.
     */
    public WeakReference contextRef;

    @Override
    public final void destroy() {
        super.destroy();
        KsDrawAd ad = this.drawAd;
        if (ad != null) {
            // Only the reference is dropped; no release call is made on the ad itself.
            this.drawAd = null;
        }

        Reference ref = this.contextRef;
        if (ref != null) {
            ref.clear();
            this.contextRef = null;
        }

    }

    @Override
    public final Object getOriginNativeAdData() {
        return this.drawAd;
    }

    @Override
    public final void render() {
        KsDrawAd ad = this.drawAd;
        if (ad != null) {
            Context context = (Context)this.contextRef.get();
            View drawView = ad.getDrawView(context);
            if (drawView != null) {
                LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", new app.adapter.express.EventLogMessage(29));
                // Measured sizes are taken as they are, so an unmeasured view reports 0 by 0.
                float width = (float)drawView.getMeasuredWidth();
                float height = (float)drawView.getMeasuredHeight();
                this.callNativeAdRenderSuccess(drawView, width, height);
            } else {
                LogFactory.getLogger().i("kuaishou.KsNativeDrawAdData", new LogMessageSupplier(0));
                // A missing view still counts as success, so the host gets no render error from
                // this path.
                this.callNativeAdRenderSuccess(null, 0.0F, 0.0F);
            }
        }

    }

    @Override
    public final void setVideoMute(boolean mute) {
        KsDrawAd ad = this.drawAd;
        if (ad != null) {
            // Sound is enabled exactly when mute is false.
            ad.setVideoSoundEnable(!mute);
        }

    }
}
