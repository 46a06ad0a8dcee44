/*
 * Base class for a Kuaishou native ad loader that holds two adapters and fills adItems with the
 * wrapped ads it loads. Subclasses start the request in loadAd, report request ids and bid results
 * for the items, and rely on clear() to drop everything.
 */
package adapter.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.velrilio.kuaishou.NativeAdAdapter;
import com.velrilio.sdk.models.WMBidResult;

import java.util.ArrayList;
import java.util.Map;

public abstract class NativeAdHolder {
    /**
     * Filled by subclasses from their load callbacks; items are appended, so entries from an
     * earlier load remain until clear().
     */
    public final ArrayList adItems = new ArrayList<>();
    public NativeAdAdapter adapter;
    public NativeAdAdapter loadListener;

    public NativeAdHolder(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        this.adapter = adapter;
        this.loadListener = loadListener;
    }

    /**
     * Drops both adapters so later load callbacks have no target, and empties the loaded items.
     */
    public void clear() {
        if (this.loadListener != null) {
            this.loadListener = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
        this.adItems.clear();
    }

    public abstract Map getRequestId();

    public abstract void loadAd(KsScene.Builder builder, Context context, Map extras, Map params);

    public abstract void notifyBidResult(WMBidResult result);
}
