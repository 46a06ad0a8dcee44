/*
 * Produces a log line for an express ad view event, where the type picks the event label and the
 * view is appended in its string form.
 */
package app.adapter.express;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.velrilio.sdk.common.logger.LogFactory;

public final class ExpressAdLogMessage implements LogFactory.ILazyValue {
    public final NativeExpressADView view;
    public final int type;

    public ExpressAdLogMessage(NativeExpressADView view, int index) {
        this.type = index;
        this.view = view;
    }

    @Override
    public Object get() {
        // Type 5 and any other unlisted value give the render-success label. For example, type 2
        // yields "onADExposure: " plus the view's string, and a null view appends "null".
        switch (type) {
            case 0:
                return new StringBuilder("onADLeftApplication: ")
                        .append(view).toString();
            case 1:
                return new StringBuilder("onRenderFail: ")
                        .append(view).toString();
            case 2:
                return new StringBuilder("onADExposure: ")
                        .append(view).toString();
            case 3:
                return new StringBuilder("onADClicked: ")
                        .append(view).toString();
            case 4:
                return new StringBuilder("onADClosed: ")
                        .append(view).toString();
            default:
                return new StringBuilder("onRenderSuccess: ")
                        .append(view).toString();
        }
    }
}
