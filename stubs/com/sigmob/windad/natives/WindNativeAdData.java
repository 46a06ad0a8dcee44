/*
 * Stand-in for the Sigmob SDK's self-render native ad: texts and image urls built from its
 * placement and position, and the binding of the app's views. Binding reports the exposure, and a
 * click on one of the click views reports a click.
 */
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class WindNativeAdData {

    public interface NativeADEventListener {
        void onADExposed();

        void onADClicked();
    }

    private final String placementId;
    private final int index;
    private final String ecpm;
    private NativeADEventListener listener;

    public WindNativeAdData(String placementId, int index, String ecpm) {
        this.placementId = placementId;
        this.index = index;
        this.ecpm = ecpm;
    }

    public String getTitle() {
        return "Sigmob ad " + (index + 1) + " of " + placementId;
    }

    public String getDesc() {
        return "Native ad for placement " + placementId;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getIconUrl() {
        return "https://ads.invalid/" + placementId + "/" + index + "/icon.png";
    }

    public List<String> getImageUrlList() {
        return Collections.singletonList("https://ads.invalid/" + placementId + "/" + index + "/image.jpg");
    }

    public String getEcpm() {
        return ecpm;
    }

    public void bindViewForInteraction(Context context, View container, List<View> clickViews, NativeADEventListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (this.listener != null) {
                        this.listener.onADClicked();
                    }
                });
            }
        }
        if (listener != null && container != null) {
            listener.onADExposed();
        }
    }

    public void destroy() {
        listener = null;
    }
}
