/*
 * Lazily formats the express view width and height chosen for an ad slot into a log line, building
 * it only when get() is called.
 */
package app.adapter;

import com.velrilio.sdk.common.logger.LogFactory;

public final class ExpressSizeLogValue implements LogFactory.ILazyValue {

    public final float width;
    public final float height;

    public ExpressSizeLogValue(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override public final Object get() {
        return "expressViewWidth: " + width + " ;expressViewHeight: " + height;
    }
}
