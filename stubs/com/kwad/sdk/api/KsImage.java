/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: one image of a native ad.
 */
package com.kwad.sdk.api;

import android.text.TextUtils;

public class KsImage {
    private final String imageUrl;
    private final int width;
    private final int height;

    KsImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl) && width > 0 && height > 0;
    }
}
