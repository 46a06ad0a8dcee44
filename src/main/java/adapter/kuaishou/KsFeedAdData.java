/*
 * Holds one KsFeedAd whose express view was already created at load time. render asks the SDK to
 * render it and passes the outcome to a new KsExpressAdRenderListener. destroy drops the ad and
 * the context.
 */
package adapter.kuaishou;

import com.kwad.sdk.api.KsFeedAd;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class KsFeedAdData extends WMCustomNativeAdData {
    public KsFeedAd feedAd;
    /**
     * Not read in this class; only destroy touches it.
     */
    public WeakReference contextRef;

    @Override
    public final void destroy() {
        super.destroy();
        if (this.feedAd != null) {
            this.feedAd = null;
        }

        Reference ref = this.contextRef;
        if (ref != null) {
            ref.clear();
            this.contextRef = null;
        }

    }

    @Override
    public final Object getOriginNativeAdData() {
        return this.feedAd;
    }

    @Override
    public final void render() {
        KsFeedAd ad = this.feedAd;
        if (ad != null) {
            KsExpressAdRenderListener renderListener = new KsExpressAdRenderListener(this);
            // Each call registers a new listener; after destroy feedAd is null and render does
            // nothing.
            ad.render(renderListener);
        }

    }
}
