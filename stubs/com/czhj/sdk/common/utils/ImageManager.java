/*
 * Stand-in for the Sigmob common library's image loader; only its bitmap listener type is here
 * so far.
 */
package com.czhj.sdk.common.utils;

import android.graphics.Bitmap;

public class ImageManager {
    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }
}
