/*
 * Lazily formats a render-failure log line from the view, message and code, joined by semicolons;
 * the text is built only when get() is called.
 */
package app.adapter;

import android.view.View;

import com.velrilio.sdk.common.logger.LogFactory;

public final class RenderFailLogValue implements LogFactory.ILazyValue {

    public final int kind;
    public final View view;
    public final String message;
    public final int code;

    public RenderFailLogValue(View view, String message, int code, int kind) {
        this.kind = kind;
        this.view = view;
        this.message = message;
        this.code = code;
    }

    @Override public final Object get() {
        // Both branches produce identical text, so the kind value does not change the output.
        switch (kind) {
            case 0:
                return "onRenderFail: " + view + "; " + message + "; " + code;
            default:
                return "onRenderFail: " + view + "; " + message + "; " + code;
        }
    }
}
