/*
 * Stand-in for the GDT (com.qq.e) SDK's express (template) native ad loader: loadAD(count)
 * requests count ads and reports them as NativeExpressADViews of the given size through
 * onADLoaded, or onNoAD. The views report their render, exposure, clicks and close to the same
 * listener.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.ServedAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final ADSize size;
    private final String placementId;
    private final String token;
    private final NativeExpressADListener listener;
    private LoadAdParams loadAdParams;

    public NativeExpressAD(Context context, ADSize size, String placementId, NativeExpressADListener listener) {
        this(context, size, placementId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize size, String placementId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.size = size;
        this.placementId = placementId;
        this.listener = listener;
        this.token = token;
    }

    public void setAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    /**
     * The video option and the minimum and maximum durations are ignored in this stub, so any
     * served ad comes back, unlike GDT, which applies them to the ads it loads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD(int count) {
        ServedAd.request(placementId, token, count, loadAdParams, listener::onNoAD, ads -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (ServedAd ad : ads) {
                views.add(new NativeExpressADView(context, ad, size, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
