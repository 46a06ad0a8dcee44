/*
 * A Sigmob self-render native ad as the SDK handles native ads: it keeps the network's ad object,
 * which the core gets back as the origin of the ad, and fills the ad's texts, images and price
 * from it. Binding the app's views hands them to the network's ad with this object as its event
 * listener, so the ad's exposure and clicks reach the core as show and click.
 */
package com.velrilio.sdk.release;

import android.content.Context;
import android.view.View;

import com.sigmob.windad.natives.WindNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class I extends WMCustomNativeAdData implements WindNativeAdData.NativeADEventListener {

    public final WindNativeAdData nativeAdData;

    public I(WindNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
        setTitle(nativeAdData.getTitle());
        setDesc(nativeAdData.getDesc());
        setCTAText(nativeAdData.getCTAText());
        setIconUrl(nativeAdData.getIconUrl());
        setImageUrlList(nativeAdData.getImageUrlList());
        setEcpm(nativeAdData.getEcpm());
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAdData;
    }

    @Override
    public void bindViewForInteraction(Context context, View bindView, List<View> clickViews, List<View> creativeViews, View adContainer) {
        super.bindViewForInteraction(context, bindView, clickViews, creativeViews, adContainer);
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        nativeAdData.bindViewForInteraction(context, adContainer != null ? adContainer : bindView, views, this);
    }

    @Override
    public void destroy() {
        nativeAdData.destroy();
        super.destroy();
    }
}
