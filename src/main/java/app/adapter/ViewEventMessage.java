/*
 * Deferred log text for a view click or show event that combines the view's string form with an
 * integer.
 */
package app.adapter;

import android.view.View;

import com.velrilio.sdk.common.logger.LogFactory;

public final class ViewEventMessage implements LogFactory.ILazyValue {
    public final int type;

    public final View view;

    public final int extra;

    public ViewEventMessage(View view, int extra, int type) {
        this.type = type;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public Object get() {
        // Types 1 and 2 give onAdShow, while 0 and every other value give onAdClicked. A null view
        // with extra 3 at type 1 gives "onAdShow: null; 3".
        switch(this.type) {
            case 0:
                return "onAdClicked: " + this.view + "; " + this.extra;
            case 1:
                return "onAdShow: " + this.view + "; " + this.extra;
            case 2:
                return "onAdShow: " + this.view + "; " + this.extra;
            default:
                return "onAdClicked: " + this.view + "; " + this.extra;
        }
    }
}
