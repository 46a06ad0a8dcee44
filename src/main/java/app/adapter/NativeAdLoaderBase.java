/*
 * Shared state for the loaders: loadAd empties and refills loadedAds, notifyWin and notifyLoss act
 * on what the list then holds, and release drops both adapter references and empties the list. The
 * list is handed to listeners by reference, so clearing it also empties what a listener was given.
 */
package app.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.velrilio.csj.NativeAdAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the native ad loaders; holds the loaded ads and the adapters that
 * receive the load result.
 */
public abstract class NativeAdLoaderBase {

    public final ArrayList loadedAds = new ArrayList<>();
    public NativeAdAdapter adapter;
    public NativeAdAdapter loadListener;

    public NativeAdLoaderBase(NativeAdAdapter adapter, NativeAdAdapter loadListener) {
        this.adapter = adapter;
        this.loadListener = loadListener;
    }

    public abstract void notifyWin(double winnerPrice);

    public abstract void notifyLoss(double winnerPrice, String lossReason,
                                    String winnerAdn);

    /**
     * After release, load callbacks find loadListener null and report nothing, because each one
     * checks for null before calling it.
     */
    public void release() {
        if (this.loadListener != null) {
            this.loadListener = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
        this.loadedAds.clear();
    }

    public abstract void loadAd(AdSlot.Builder adSlotBuilder,
                                TTAdNative adNative,
                                Context context,
                                Map localExtra,
                                Map serverExtra);
}
