/*
 * Stands between the core and the app's ad-source status listener, so the app may set, change or
 * clear its listener after the core got the proxy.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.WMAdSourceStatusListener;

public class AdSourceStatusListenerProxy implements WMAdSourceStatusListener {

    public volatile WMAdSourceStatusListener listener;

    public void setListener(WMAdSourceStatusListener listener) {
        this.listener = listener;
    }
}
