/*
 * Stand-in for the Sigmob common library's device context: the context device details are read
 * through, and the device identifiers the app allows to be sent (none unless a subclass gives
 * them).
 */
package com.czhj.sdk.common.mta;

import android.content.Context;

public abstract class DeviceContext {

    public abstract Context getContext();

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
