/*
 * Stand-in for Flutter's FlutterTextureView, the TextureView a FlutterView can render into (the
 * choice for views that are moved or clipped, such as an overlay window).
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
