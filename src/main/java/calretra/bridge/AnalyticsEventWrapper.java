/*
 * Holds two ints and a target and is used in three roles. As a future resolver, attachCompleter
 * passes the surface processor target, both ints and the completer to DefaultSurfaceProcessor.b.
 * As a ListenerSet.Event, invoke passes the event-time target, both ints and the listener to
 * DefaultAnalyticsCollector.P. As a lazy log value, get formats a loadAd line from a field of one
 * of several adapters plus both ints, with the adapter chosen by type. type affects only get, and
 * the target's class must fit whichever role the instance serves.
 */
package calretra.bridge;

import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.velrilio.calretra.NativeAdAdapter;
import com.velrilio.gdt.BannerAdAdapter;
import com.velrilio.sdk.common.logger.LogFactory;

public final class AnalyticsEventWrapper implements LogFactory.ILazyValue, CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final int arg1;
    public final int arg2;
    public final Object target;
    public final int type;

    /**
     * The constructor takes the two ints first and then type, ahead of the target, which differs
     * from the field order.
     */
    public AnalyticsEventWrapper(int arg1, int arg2, int type, Object target) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // This role ignores type and always casts target to DefaultSurfaceProcessor.
        return DefaultSurfaceProcessor.b((DefaultSurfaceProcessor) this.target, this.arg1, this.arg2, completer);
    }

    @Override // com.velrilio.sdk.common.logger.LogFactory.ILazyValue
    public Object get() {
        switch (this.type) {
            case 0:
                // For example, a field value "x" with ints 1 and 2 gives "loadAd: x; 1; 2". The
                // type 2 branch separates the parts with colons instead.
                return "loadAd: " + ((NativeAdAdapter) this.target).placementId + "; " + this.arg1 + "; " + this.arg2;
            case 1:
                return "loadAd: " + ((com.velrilio.csj.NativeAdAdapter) this.target).placementId + "; " + this.arg1 + "; " + this.arg2;
            case 2:
                return "loadAd: " + ((BannerAdAdapter) this.target).placementId + ":" + this.arg1 + ":" + this.arg2;
            case 3:
                return "loadAd: " + ((com.velrilio.gdt.NativeAdAdapter) this.target).placementId + "; " + this.arg1 + "; " + this.arg2;
            case 4:
                return "loadAd: " + ((com.velrilio.elnoto.NativeAdAdapter) this.target).placementId + "; " + this.arg1 + "; " + this.arg2;
            default:
                return "loadAd: " + ((com.velrilio.kuaishou.NativeAdAdapter) this.target).placementId + "; " + this.arg1 + "; " + this.arg2;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object object) {
        AnalyticsListener listener = (AnalyticsListener) object;
        DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) this.target, this.arg1, this.arg2, listener);
    }
}
