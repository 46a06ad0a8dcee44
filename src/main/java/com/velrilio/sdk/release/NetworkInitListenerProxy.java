/*
 * Stands between the core and the app's network init listener, which may be null.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.WMNetworkInitListener;

public class NetworkInitListenerProxy implements WMNetworkInitListener {

    public final WMNetworkInitListener listener;

    public NetworkInitListenerProxy(WMNetworkInitListener listener) {
        this.listener = listener;
    }
}
