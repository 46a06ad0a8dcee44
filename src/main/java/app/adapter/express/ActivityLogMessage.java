/*
 * Builds a log line about an ADActivity only when the logger asks for it. Type 1 gives the destroy
 * text and any other type gives the create text, each followed by the activity's string form.
 */
package app.adapter.express;

import com.qq.e.ads.ADActivity;
import com.velrilio.sdk.common.logger.LogFactory;

public final class ActivityLogMessage implements LogFactory.ILazyValue {

    public final ADActivity activity;
    public final int type;

    public ActivityLogMessage(ADActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 1:
                return " onDestroy: remove " + activity;
            default: {
                return "onCreate: " + activity;
            }
        }
    }
}
