/*
 * Common state and contract for native ad loaders: loadAd fills adList from the SDK response,
 * reportWin, reportLoss and getOriginAd work from that list, and clear releases the adapter and
 * listener references.
 */
package app.elnoto.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.velrilio.elnoto.NativeAdAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.ArrayList;
import java.util.Map;

public abstract class NativeAdLoaderBase {

    public final ArrayList<WMCustomNativeAdData> adList = new ArrayList<>();

    public NativeAdAdapter adapter;

    /**
     * Load results go here; FeedNativeAdLoader checks it for null since clear drops it.
     */
    public NativeAdLoadListener loadListener;

    public NativeAdLoaderBase(NativeAdAdapter adapter, NativeAdAdapter listener) {
        this.adapter = adapter;
        this.loadListener = listener;
    }

    public abstract void clear();

    public abstract void loadAd(AdSlot.Builder builder, TTAdNative adManager, Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void reportWin(double price);

    public abstract void reportLoss(double price, String winBidder, String winAdnId);

    public abstract Object getOriginAd();
}
