/*
 * Lazily built log text about an activity's lifecycle, chosen by mode.
 */
package app.adapter;

import android.app.Activity;

import com.velrilio.sdk.common.logger.LogFactory;

public final class ActivityLog implements LogFactory.ILazyValue {
    public final int mode;
    public final Activity activity;

    public ActivityLog(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final Object get() {
        // Modes 0, 3, 6 and 7 give the onCreate message; modes 1, 2, 4 and 5 and every other
        // value, negatives included, give the onDestroy removal message. The activity's string
        // form is taken only when get is called.
        switch (mode) {
            case 0: {
                return "onCreate: " + activity;
            }

            case 1: {
                return " onDestroy: remove " + activity;
            }

            case 2: {
                return " onDestroy: remove " + activity;
            }

            case 3: {
                return "onCreate: " + activity;
            }

            case 4: {
                return " onDestroy: remove " + activity;
            }

            case 5: {
                return " onDestroy: remove " + activity;
            }

            case 6: {
                return "onCreate: " + activity;
            }

            case 7: {
                return "onCreate: " + activity;
            }

            default: {
                return " onDestroy: remove " + activity;
            }
        }
    }
}
