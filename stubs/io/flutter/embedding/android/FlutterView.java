/*
 * Stand-in for Flutter's FlutterView: the view that shows a FlutterEngine's UI while attached to
 * it. It holds its render surface as its child; the stand-in engine draws nothing into it. Like
 * Flutter's, it takes every touch while attached, since the engine's UI handles them.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    private FlutterEngine flutterEngine;

    public FlutterView(Context context) {
        this(context, new FlutterTextureView(context));
    }

    public FlutterView(Context context, FlutterTextureView renderSurface) {
        super(context);
        addView(renderSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        flutterEngine = engine;
        invalidate();
    }

    public void detachFromFlutterEngine() {
        flutterEngine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return flutterEngine != null || super.onTouchEvent(event);
    }
}
