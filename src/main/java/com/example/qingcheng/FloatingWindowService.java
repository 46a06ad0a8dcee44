/*
 * The earlier floating window service, kept beside FloatingWindowServiceV8, which replaced it. A
 * start without the shared Flutter engine ends in TaskRunnable 0, which logs the failure and stops
 * the service; with an engine it hands the start on to FloatingWindowServiceV8.
 */
package com.example.qingcheng;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import app.bidding.TaskRunnable;

public class FloatingWindowService extends Service {
    /** True while a window is being created, so a second create only logs. */
    public boolean creating;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void logDebug(String message) {
        Log.d("FloatingWindowService", message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (FloatingWindowServiceV8.sharedEngine == null) {
            handler.post(new TaskRunnable(this, 0));
        } else {
            startService((intent == null ? new Intent() : new Intent(intent)).setClass(this, FloatingWindowServiceV8.class));
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
