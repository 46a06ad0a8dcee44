/*
 * Stand-in for Google Play services' Status, whose fields the project reads under their shrunk
 * names: c is the status code (zero or less is success) and e the resolution, a PendingIntent or
 * null.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int c;
    public final PendingIntent e;

    public Status(int code, PendingIntent resolution) {
        this.c = code;
        this.e = resolution;
    }
}
