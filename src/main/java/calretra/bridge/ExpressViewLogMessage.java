/*
 * A lazy log value that holds an express view's width, height and load timeout, and joins them
 * into one labelled line only when the logger calls get.
 */
package calretra.bridge;

import com.velrilio.sdk.common.logger.LogFactory;

public final class ExpressViewLogMessage implements LogFactory.ILazyValue {

    public final float expressViewWidth;
    public final float expressViewHeight;
    public final int loadTimeout;

    public ExpressViewLogMessage(float expressViewWidth, float expressViewHeight, int loadTimeout) {
        this.expressViewWidth = expressViewWidth;
        this.expressViewHeight = expressViewHeight;
        this.loadTimeout = loadTimeout;
    }

    @Override
    public Object get() {
        return "expressViewWidth: " + this.expressViewWidth + " expressViewHeight: " + this.expressViewHeight +
                " loadTimeout: " + this.loadTimeout;
    }
}
