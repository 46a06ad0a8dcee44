/*
 * Holds the application context that the host and its storage work with. isReady takes the
 * context Athena.init was given and keeps its application context, if the app's private files
 * can be reached through it.
 */
package com.velrilio.sdk.release;

import android.content.Context;

public class DatabaseFunction {

    public volatile Context context;

    public static final class InstanceHolder {
        public static final DatabaseFunction INSTANCE = new DatabaseFunction();
    }

    public static DatabaseFunction getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isReady(Context context) {
        if (context == null) {
            return false;
        }
        Context application = context.getApplicationContext();
        Context usable = application != null ? application : context;
        if (usable.getFilesDir() == null) {
            return false;
        }
        this.context = usable;
        return true;
    }

    public Context getContext() {
        return context;
    }
}
