/*
 * Stand-in for the GDT (com.qq.e) SDK's self-rendered native ad loader: loadData(count) requests
 * count ads and reports their data through onADLoaded, or onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.ServedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final Context context;
    private final String placementId;
    private final String token;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener) {
        this(context, placementId, listener, null);
    }

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener, String token) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.token = token;
    }

    /**
     * Both duration setters are empty in this stub, so served videos ignore these limits, unlike
     * the SDK, which filters video ads by length.
     */
    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        loadData(count, null);
    }

    public void loadData(int count, LoadAdParams params) {
        ServedAd.request(placementId, token, count, params, listener::onNoAD, ads -> {
            List<NativeUnifiedADData> data = new ArrayList<>();
            for (ServedAd ad : ads) {
                data.add(new NativeUnifiedADData(context, ad));
            }
            listener.onADLoaded(data);
        });
    }
}
