/*
 * A holder of a kind number and three untyped slots that acts as a deferred value and as several
 * unrelated callback interfaces. Each interface method casts the slots to the types its target
 * needs and forwards them, plus its own argument, to a static or instance method. Only get() and
 * onAddExtra() branch on kind; onDone, attachCompleter, create and accept ignore it. Callers must
 * pair each kind and interface with slot contents of matching types, because a mismatch surfaces
 * as a ClassCastException only when the callback fires.
 */
package app.adapter;

import android.content.Context;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.sigmob.sdk.base.common.ad;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.ClickCommon;
import com.velrilio.sdk.common.function.Callback;
import com.velrilio.sdk.common.function.Result;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.ReflectionUtil;
import com.velrilio.sdk.host.PluginManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LazyDispatcher implements LogFactory.ILazyValue, Callback, CallbackToFutureAdapter.Resolver, Consumer,
        DefaultTrackSelector.TrackInfo.Factory, ad.a_2 {
    /**
     * get() separates 0, 1 and 2, and onAddExtra() separates 8 to 12. Each has a fallback for
     * every other value.
     */
    public final int kind;

    /**
     * Field names do not follow argument order. The general constructor fills second, first and
     * third in that order after kind. The String/BaseAdUnit constructor puts the String in first
     * and the BaseAdUnit in second.
     */
    public final Object second;

    public final Object first;

    public final Object third;

    /**
     * For example, new LazyDispatcher(0, 1.5, "outbid", "b") gives kind 0 its price, loss reason
     * and winner in second, first and third.
     */
    public LazyDispatcher(int kind, Object second, Object first, Object third) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a Double in second and Strings in the other slots. The values 1.5,
                // "outbid" and "b" give "notifyBiddingResult: loss auctionPrice 1.5 lossReason:
                // outbid winBidder b".
                return "notifyBiddingResult: loss auctionPrice " + (Double)this.second + " lossReason: " + (String)this.first + " winBidder " + (String)this.third;
            case 1:
                // Kinds 1 and 2 call ReflectionUtil.a. The Class cast here and the plain Object in
                // kind 2 select different overloads at compile time.
                return ReflectionUtil.a((Class)this.second, (String)this.first, this.third);
            case 2:
                return ReflectionUtil.a(this.second, (String)this.first, this.third);
        }
        // Every kind other than 0 to 2 treats second as a com.velrilio.sdk.release.S and first and
        // third as Strings.
        return ((com.velrilio.sdk.release.S)this.second).a((String)this.first, (String)this.third);
    }

    /**
     * Ignores kind and expects a PluginManager, a Context and a Result in second, first and third.
     */
    @Override
    public void onDone() {
        ((PluginManager)this.second).activateCore((Context)this.first, (Result)this.third);
    }

    @Override
    public void onAddExtra(Object extra) {
        // Each of kinds 8 to 12 returns after its call, so exactly one target receives the extra.
        switch (this.kind) {
            case 12:
                com.sigmob.sdk.nativead.b_2.a((com.sigmob.sdk.nativead.b_2)this.second, (String)this.first, (String)this.third, extra);
                return;
            case 11:
                com.sigmob.sdk.mraid2.s_2.q((BaseAdUnit)this.second, (ClickCommon)this.first, (JSONObject)this.third, extra);
                return;
            case 10:
                com.sigmob.sdk.manager.f.b((String)this.first, (BaseAdUnit)this.second, (String)this.third, extra);
                return;
            case 9:
                com.sigmob.sdk.manager.b_2.c((com.sigmob.sdk.manager.b_2)this.second, (List)this.first, (BaseAdUnit)this.third, extra);
                return;
            case 8:
                com.sigmob.sdk.base.n_2.a((com.sigmob.sdk.base.n_2)this.second, (String)this.first, (com.sigmob.sdk.base.common.z)this.third, extra);
                return;
        }
        // Any kind outside 8 to 12 lands here and expects the BaseAdUnit in second, which is the
        // layout the String/BaseAdUnit constructor produces.
        com.sigmob.sdk.nova.manager.b_2.b((String)this.first, (BaseAdUnit)this.second, (Map)this.third, extra);
    }

    /**
     * The completer from CallbackToFutureAdapter is passed along with the processor, dynamic range
     * and shader provider from the slots. DefaultSurfaceProcessor.g's return value becomes the
     * resolver's result.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.g((DefaultSurfaceProcessor)this.second, (DynamicRange)this.first, (ShaderProvider)this.third, completer);
    }

    /**
     * The renderer index, group and support array from the track selector follow the Parameters
     * and two Strings held in the slots.
     */
    @Override
    public List create(int rendererIndex, TrackGroup group, int[] support) {
        return DefaultTrackSelector.g((DefaultTrackSelector.Parameters)this.second, (String)this.first, (String)this.third, rendererIndex, group, support);
    }

    /**
     * The listener arrives as Object through the Consumer interface and is cast to
     * MediaSourceEventListener here.
     */
    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher)this.second, (MediaSource.MediaPeriodId)this.first, (MediaLoadData)this.third, (MediaSourceEventListener)listener);
    }

    /**
     * Fits the slot layout that onAddExtra expects for kind 10 and for its fallback.
     */
    public LazyDispatcher(int kind, String first, BaseAdUnit second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
