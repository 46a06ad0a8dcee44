/*
 * Lazily formats a render-success log line from the view and its reported width and height,
 * building the text only when get() is called.
 */
package app.adapter;

import android.view.View;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdDataEvent;

public final class RenderSuccessLogValue implements LogFactory.ILazyValue {

    public final int kind;
    public final View view;
    public final float width;
    public final float height;

    public RenderSuccessLogValue(View view, float width, float height, int kind) {
        this.kind = kind;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override public final Object get() {
        switch (kind) {
            case 0:
                return "onRenderSuccess: " + view + "; " + width + "; " + height;
            case 1:
                return "onRenderSuccess: " + view + "; " + width + "; " + height;
            // Kinds 0 and 1 print the same semicolon-joined text; every other kind hands the three
            // values to WMCustomNativeAdDataEvent.a instead.
            default:
                return WMCustomNativeAdDataEvent.renderSuccessMessage(view, width, height);
        }
    }
}
