/*
 * Stand-in for the BeiZi SDK's self-render ad content (com.beizi.fusion): texts and image URLs made
 * from the request (the creatives lie under the "beizi.creative" setting's URL, by default on this
 * machine), and the SDK's container that the host's ad view goes into. Registered views tell the
 * listener of clicks, and the container tells it the ad was shown once it is on screen; the SDK's
 * own logo is drawn in the container unless the request hid it.
 */
package com.beizi.fusion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdResponse {
    final NativeUnifiedAd ad;
    final String base;
    FrameLayout container;

    NativeUnifiedAdResponse(NativeUnifiedAd ad) {
        this.ad = ad;
        this.base = System.getProperty("beizi.creative", "http://localhost/beizi") + "/" + ad.placementId;
    }

    public String getTitle() {
        return "BeiZi ad " + ad.placementId;
    }

    public String getDescription() {
        return "Native ad for placement " + ad.placementId + ", eCPM " + ad.ecpm;
    }

    public String getIconUrl() {
        return base + "/icon.png";
    }

    public String getActionText() {
        return "Open";
    }

    public String getAdLogoUrl() {
        return base + "/logo.png";
    }

    public String getImageUrl() {
        List<String> images = getImgList();
        return images.isEmpty() ? null : images.get(0);
    }

    public List<String> getImgList() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < ad.count; i++) {
            images.add(base + "/image" + i + ".png");
        }
        return images;
    }

    public boolean isVideo() {
        return false;
    }

    public View getVideoView() {
        return null;
    }

    public ViewGroup getViewContainer() {
        if (container == null) {
            container = new FrameLayout(ad.context);
            if (!ad.hideAdLogo) {
                TextView logo = new TextView(ad.context);
                logo.setText("BeiZi");
                container.addView(logo);
            }
        }
        return container;
    }

    public void registerViewForInteraction(List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> ad.listener.onAdClick());
            }
        }
        AdRequest.whenShown(getViewContainer(), ad.listener::onAdShown);
    }
}
