/*
 * Stands between the core and the app's auto-load listener, so the app may set, change or clear
 * its listener after the core got the proxy.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.base.WMAutoAdLoadListener;

public class AutoLoadListenerProxy implements WMAutoAdLoadListener {

    public volatile WMAutoAdLoadListener listener;

    public void setListener(WMAutoAdLoadListener listener) {
        this.listener = listener;
    }
}
